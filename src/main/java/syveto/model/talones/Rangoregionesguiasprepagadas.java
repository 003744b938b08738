/*
 * Mutable record keyed by idrango, holding claveregion, nombreregion, the int idestado, and the
 * two Strings codigoinicial and codigofinal. Getters return empty strings for null text and plain
 * ints otherwise. No ordering between codigoinicial and codigofinal is checked here.
 */
package syveto.model.talones;

public class Rangoregionesguiasprepagadas implements syveto.core.GenericModel {
	private int idrango;
	private String claveregion;
	private String nombreregion;
	private int idestado;
	/**
	 * Kept as text rather than a number, so leading zeros, as in "007", survive a set followed by
	 * a get.
	 */
	private String codigoinicial;
	private String codigofinal;
	
	public Rangoregionesguiasprepagadas() {
	}
	
	public Rangoregionesguiasprepagadas(int idrango) {
		this();
		this.idrango = idrango;
	}
	
	public void setIdrango(int idrango) {
		this.idrango=idrango;
	}
	
	public void setClaveregion(String claveregion) {
		this.claveregion=claveregion;
	}
	
	public void setNombreregion(String nombreregion) {
		this.nombreregion=nombreregion;
	}
	
	public void setIdestado(int idestado) {
		this.idestado=idestado;
	}
	
	public void setCodigoinicial(String codigoinicial) {
		this.codigoinicial=codigoinicial;
	}
	
	public void setCodigofinal(String codigofinal) {
		this.codigofinal=codigofinal;
	}
	
	public int getIdrango() {
		return this.idrango;
	}
	
	public String getClaveregion() {
		if(claveregion == null){
			return "";
		}
		return this.claveregion;
	}
	
	public String getNombreregion() {
		if(nombreregion == null){
			return "";
		}
		return this.nombreregion;
	}
	
	public int getIdestado() {
		return this.idestado;
	}
	
	public String getCodigoinicial() {
		if(codigoinicial == null){
			return "";
		}
		return this.codigoinicial;
	}
	
	public String getCodigofinal() {
		// An unset codigofinal reads as "", so callers cannot tell it from one set to the empty
		// string.
		if(codigofinal == null){
			return "";
		}
		return this.codigofinal;
	}
	
}
