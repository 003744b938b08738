/*
 * Mutable record of an int consecutivo, set by the one-argument constructor, and a String no_guia
 * set only through setNo_guia, whose getter returns "" for null.
 */
package syveto.model.talones;

public class Recalcular_guias implements syveto.core.GenericModel {
	private int consecutivo;
	private String no_guia;
	
	public Recalcular_guias() {
	}
	
	public Recalcular_guias(int consecutivo) {
		this();
		this.consecutivo = consecutivo;
	}
	
	public void setConsecutivo(int consecutivo) {
		this.consecutivo=consecutivo;
	}
	
	public void setNo_guia(String no_guia) {
		this.no_guia=no_guia;
	}
	
	public int getConsecutivo() {
		return this.consecutivo;
	}
	
	public String getNo_guia() {
		if(no_guia == null){
			return "";
		}
		return this.no_guia;
	}
	
}
