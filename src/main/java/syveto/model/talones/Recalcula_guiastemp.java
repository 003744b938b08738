/*
 * Mutable holder of one String, no_guia, set by the constructor or the setter; getNo_guia returns
 * "" in place of null.
 */
package syveto.model.talones;

public class Recalcula_guiastemp implements syveto.core.GenericModel {
	private String no_guia;
	
	public Recalcula_guiastemp() {
	}
	
	public Recalcula_guiastemp(String no_guia) {
		this();
		this.no_guia = no_guia;
	}
	
	public void setNo_guia(String no_guia) {
		this.no_guia=no_guia;
	}
	
	public String getNo_guia() {
		if(no_guia == null){
			return "";
		}
		return this.no_guia;
	}
	
}
