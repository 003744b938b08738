/*
 * Mutable holder for one record, created empty or with only idsolicitud. Its fields form a
 * requesting group (personal, oficina, fecha and hora ending in _solicita) and a sending group
 * (the same four ending in _envia). The two groups are set separately, and nothing fills or checks
 * one from the other, so a record can carry sending data with no request data. String getters
 * return an empty string for null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud_sobrantes implements GenericModel{
private int idsolicitud;
private int idalmacen_virtual;
private String talon_envio;
private int estatus;
private String motivo;
private int idpersonal_solicita;
private String idoficina_solicita;
/**
 * Each group keeps its date and its hour as separate Date fields, and the getters return them as
 * stored, or null if never set.
 */
private Date fecha_solicita;
private Date hora_solicita;
private int idpersonal_envia;
private String idoficina_envia;
private Date fecha_envia;
private Date hora_envia;
private int idcddes_talon;
	//constructor vacio
	public Solicitud_sobrantes() {}
	//constructor para los parametros de busqueda minima
	public Solicitud_sobrantes(int idsolicitud) {
		this();
		// Only idsolicitud is set. For new Solicitud_sobrantes(9), getTalon_envio() and
		// getIdoficina_envia() return empty strings and getIdpersonal_envia() returns 0.
		this.idsolicitud = idsolicitud;
	}
	//metodos sets
	public void setIdsolicitud(int idsolicitud){this.idsolicitud = idsolicitud;}
	public void setIdalmacen_virtual(int idalmacen_virtual){this.idalmacen_virtual = idalmacen_virtual;}
	/**
	 * Stored as given; an empty or null value both later read back as an empty string.
	 */
	public void setTalon_envio(String talon_envio){this.talon_envio = talon_envio;}
	public void setEstatus(int estatus){this.estatus = estatus;}
	public void setMotivo(String motivo){this.motivo = motivo;}
	public void setIdpersonal_solicita(int idpersonal_solicita){this.idpersonal_solicita = idpersonal_solicita;}
	public void setIdoficina_solicita(String idoficina_solicita){this.idoficina_solicita = idoficina_solicita;}
	public void setFecha_solicita(Date fecha_solicita){this.fecha_solicita = fecha_solicita;}
	public void setHora_solicita(Date hora_solicita){this.hora_solicita = hora_solicita;}
	public void setIdpersonal_envia(int idpersonal_envia){this.idpersonal_envia = idpersonal_envia;}
	public void setIdoficina_envia(String idoficina_envia){this.idoficina_envia = idoficina_envia;}
	public void setFecha_envia(Date fecha_envia){this.fecha_envia = fecha_envia;}
	public void setHora_envia(Date hora_envia){this.hora_envia = hora_envia;}
	public void setIdcddes_talon(int idcddes_talon){this.idcddes_talon = idcddes_talon;}
	//metodos gets
	public int getIdsolicitud(){ return idsolicitud; }
	public int getIdalmacen_virtual(){ return idalmacen_virtual; }
	public String getTalon_envio(){ 
	  if(talon_envio==null) return "";
	else return talon_envio; }
	public int getEstatus(){ return estatus; }
	public String getMotivo(){ 
	  if(motivo==null) return "";
	else return motivo; }
	public int getIdpersonal_solicita(){ return idpersonal_solicita; }
	public String getIdoficina_solicita(){ 
	  if(idoficina_solicita==null) return "";
	else return idoficina_solicita; }
	public Date getFecha_solicita(){ return fecha_solicita; }
	public Date getHora_solicita(){ return hora_solicita; }
	public int getIdpersonal_envia(){ return idpersonal_envia; }
	public String getIdoficina_envia(){ 
	  if(idoficina_envia==null) return "";
	else return idoficina_envia; }
	public Date getFecha_envia(){ return fecha_envia; }
	public Date getHora_envia(){ return hora_envia; }
	/**
	 * Returns 0 when never set, which looks the same as an explicit 0.
	 */
	public int getIdcddes_talon(){ return idcddes_talon; }
}
