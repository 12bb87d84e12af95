/*
 * Pairs a city string with a selectable flag. Both are set in the constructor and can be changed
 * later through the setters.
 */
package com.welvatro.zczj.model;

public class AreaExpandChildModel {
	private String city;
	private boolean selectable;
	
	public AreaExpandChildModel(String city,boolean selectable){
		this.city=city;
		this.selectable=selectable;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

}
