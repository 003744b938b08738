/*
 * Mutable holder of one String, cla_talon, filled by the constructor or the setter; the getter
 * reads null back as an empty string.
 */
package syveto.model.talones;

public class Recalcular_talones implements syveto.core.GenericModel {
	private String cla_talon;
	
	public Recalcular_talones() {
	}
	
	public Recalcular_talones(String cla_talon) {
		this();
		this.cla_talon = cla_talon;
	}
	
	public void setCla_talon(String cla_talon) {
		this.cla_talon=cla_talon;
	}
	
	public String getCla_talon() {
		if(cla_talon == null){
			return "";
		}
		return this.cla_talon;
	}
	
}
