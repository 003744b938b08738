/*
 * Mutable record keyed by cla_talon and tipo, the pair the two-argument constructor sets; origen
 * and destino stay 0 until their setters run. The two String getters, for cla_talon and empresa,
 * return "" when the field is null.
 */
package syveto.model.talones;

public class Reembarque implements syveto.core.GenericModel {
	private String cla_talon;
	private int origen;
	private int destino;
	private int tipo;
	private String empresa;
	
	public Reembarque() {
	}
	
	/**
	 * The parameters come in the order cla_talon, tipo, which differs from the order in which the
	 * fields are declared.
	 */
	public Reembarque(String cla_talon, int tipo) {
		this();
		this.cla_talon = cla_talon;
		this.tipo = tipo;
	}
	
	public void setCla_talon(String cla_talon) {
		this.cla_talon=cla_talon;
	}
	
	public void setOrigen(int origen) {
		this.origen=origen;
	}
	
	public void setDestino(int destino) {
		this.destino=destino;
	}
	
	public void setTipo(int tipo) {
		this.tipo=tipo;
	}
	
	public void setEmpresa(String empresa) {
		this.empresa=empresa;
	}
	
	public String getCla_talon() {
		if(cla_talon == null){
			return "";
		}
		return this.cla_talon;
	}
	
	public int getOrigen() {
		return this.origen;
	}
	
	public int getDestino() {
		return this.destino;
	}
	
	public int getTipo() {
		return this.tipo;
	}
	
	public String getEmpresa() {
		if(empresa == null){
			return "";
		}
		return this.empresa;
	}
	
}
