/*
 * Mutable record keyed by cla_talon and etiqueta, which the two-argument constructor sets. bahia,
 * lectura and motivoreingreso are ints that stay at 0 until set. concepto, like cla_talon, reads
 * back as "" when null. Setters accept any value without checks.
 */
package syveto.model.talones;

public class Reingresomercancia_agencia implements syveto.core.GenericModel {
	private String cla_talon;
	private int etiqueta;
	private int bahia;
	/**
	 * An int, so a lectura that was never set looks the same to callers as one set to 0.
	 */
	private int lectura;
	private String concepto;
	private int motivoreingreso;
	
	public Reingresomercancia_agencia() {
	}
	
	public Reingresomercancia_agencia(String cla_talon, int etiqueta) {
		this();
		this.cla_talon = cla_talon;
		this.etiqueta = etiqueta;
	}
	
	public void setCla_talon(String cla_talon) {
		this.cla_talon=cla_talon;
	}
	
	public void setEtiqueta(int etiqueta) {
		this.etiqueta=etiqueta;
	}
	
	public void setBahia(int bahia) {
		this.bahia=bahia;
	}
	
	public void setLectura(int lectura) {
		this.lectura=lectura;
	}
	
	public void setConcepto(String concepto) {
		this.concepto=concepto;
	}
	
	public void setMotivoreingreso(int motivoreingreso) {
		this.motivoreingreso=motivoreingreso;
	}
	
	public String getCla_talon() {
		if(cla_talon == null){
			return "";
		}
		return this.cla_talon;
	}
	
	public int getEtiqueta() {
		return this.etiqueta;
	}
	
	public int getBahia() {
		return this.bahia;
	}
	
	public int getLectura() {
		return this.lectura;
	}
	
	public String getConcepto() {
		if(concepto == null){
			return "";
		}
		return this.concepto;
	}
	
	public int getMotivoreingreso() {
		return this.motivoreingreso;
	}
	
}
