/*
 * Mutable record keyed by no_guia and idunidadbodeguero, which the two-argument constructor fills.
 * The two counters start at 0 and change only through their setters. The class computes nothing
 * from them, so totaltalonesguia and totaltalonesleidos hold whatever callers last stored.
 */
package syveto.model.talones;

public class Preguia_carga_descarga implements syveto.core.GenericModel {
	private String no_guia;
	private int idunidadbodeguero;
	private int totaltalonesguia;
	private int totaltalonesleidos;
	
	public Preguia_carga_descarga() {
	}
	
	public Preguia_carga_descarga(String no_guia, int idunidadbodeguero) {
		this();
		this.no_guia = no_guia;
		this.idunidadbodeguero = idunidadbodeguero;
	}
	
	public void setNo_guia(String no_guia) {
		this.no_guia=no_guia;
	}
	
	public void setIdunidadbodeguero(int idunidadbodeguero) {
		this.idunidadbodeguero=idunidadbodeguero;
	}
	
	public void setTotaltalonesguia(int totaltalonesguia) {
		this.totaltalonesguia=totaltalonesguia;
	}
	
	public void setTotaltalonesleidos(int totaltalonesleidos) {
		this.totaltalonesleidos=totaltalonesleidos;
	}
	
	public String getNo_guia() {
		// Returns "" when no_guia is null, as it is after the no-argument constructor.
		if(no_guia == null){
			return "";
		}
		return this.no_guia;
	}
	
	public int getIdunidadbodeguero() {
		return this.idunidadbodeguero;
	}
	
	public int getTotaltalonesguia() {
		return this.totaltalonesguia;
	}
	
	public int getTotaltalonesleidos() {
		return this.totaltalonesleidos;
	}
	
}
