/*
 * Holds one record keyed by the String idoficina, with a personal id, a single timestamp and an
 * int status. The one-argument constructor sets idoficina alone. getIdoficina returns "" when the
 * key was never set.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Sucursales_reporte_mensual_comisiones implements GenericModel{
	private String idoficina;
	private int idpersonal;
	private Date fechahora;
	private int estatus_reporte;
	
	public Sucursales_reporte_mensual_comisiones() {
		super();
	}

	/**
	 * A null argument is stored as is, but the getter still reports "".
	 */
	public Sucursales_reporte_mensual_comisiones(String idoficina) {
		this();
		this.idoficina = idoficina;
	}
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina; 
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal; 
	}
	public void setFechahora(java.util.Date fechahora){
		this.fechahora = fechahora; 
	}
	public void setEstatus_reporte(int estatus_reporte){
		this.estatus_reporte = estatus_reporte; 
	}
	public String getIdoficina(){
         // Null maps to ""; code that uses this value as a key cannot tell an unset office from
         // one set to "".
         if (this.idoficina == null) {
                return "";
        }
        return this.idoficina; 
	}
	public int getIdpersonal(){
		return this.idpersonal; 
	}
	public java.util.Date getFechahora(){
		return this.fechahora; 
	}
	public int getEstatus_reporte(){
		return this.estatus_reporte; 
	}
}
