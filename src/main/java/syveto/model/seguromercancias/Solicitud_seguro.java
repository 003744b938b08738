/*
 * Mutable holder for one record, created empty or with idsolicitud_seguro and idoficinadocpen,
 * then set and read one field at a time with no checks between fields. Each String getter maps
 * null to an empty string. Date getters may return null, and int fields read 0 until set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud_seguro implements GenericModel{
private int idsolicitud_seguro;
private String idfolio;
private int iddocumentopendiente;
private String idoficinadocpen;
private int estatus;
private int tipocomprobacion;
private int secomprobomercancia;
private String observaciones;
private int idpersonal;
/**
 * fechamod and horamod are two separate Date objects; setting one does not touch the other.
 */
private Date fechamod;
private Date horamod;
/**
 * cita is an int kept apart from fechacita and horacita, so a cita value can be stored with no
 * date or time.
 */
private int cita;
private Date fechacita;
private Date horacita;
	//constructor vacio
	public Solicitud_seguro() {}
	//constructor para los parametros de busqueda minima
	public Solicitud_seguro(int idsolicitud_seguro,String idoficinadocpen) {
		// The key pair here is idsolicitud_seguro and idoficinadocpen, not idfolio. idfolio stays
		// null until setIdfolio is called, and reads as an empty string in the meantime.
		this();
		this.idsolicitud_seguro = idsolicitud_seguro;
		this.idoficinadocpen = idoficinadocpen;
	}
	//metodos sets
	public void setIdsolicitud_seguro(int idsolicitud_seguro){this.idsolicitud_seguro = idsolicitud_seguro;}
	public void setIdfolio(String idfolio){this.idfolio = idfolio;}
	public void setIddocumentopendiente(int iddocumentopendiente){this.iddocumentopendiente = iddocumentopendiente;}
	public void setIdoficinadocpen(String idoficinadocpen){this.idoficinadocpen = idoficinadocpen;}
	public void setEstatus(int estatus){this.estatus = estatus;}
	public void setTipocomprobacion(int tipocomprobacion){this.tipocomprobacion = tipocomprobacion;}
	public void setSecomprobomercancia(int secomprobomercancia){this.secomprobomercancia = secomprobomercancia;}
	public void setObservaciones(String observaciones){this.observaciones = observaciones;}
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}
	public void setFechamod(Date fechamod){this.fechamod = fechamod;}
	public void setHoramod(Date horamod){this.horamod = horamod;}
	public void setCita(int cita){this.cita = cita;}
	/**
	 * Stores the caller's Date reference directly, so changes to that object afterwards are
	 * visible through getFechacita().
	 */
	public void setFechacita(Date fechacita){this.fechacita = fechacita;}
	public void setHoracita(Date horacita){this.horacita = horacita;}
	//metodos gets
	public int getIdsolicitud_seguro(){ return idsolicitud_seguro; }
	public String getIdfolio(){ 
	  if(idfolio==null) return "";
	else return idfolio; }
	public int getIddocumentopendiente(){ return iddocumentopendiente; }
	public String getIdoficinadocpen(){ 
	  if(idoficinadocpen==null) return "";
	else return idoficinadocpen; }
	public int getEstatus(){ return estatus; }
	public int getTipocomprobacion(){ return tipocomprobacion; }
	public int getSecomprobomercancia(){ return secomprobomercancia; }
	public String getObservaciones(){ 
	  if(observaciones==null) return "";
	else return observaciones; }
	public int getIdpersonal(){ return idpersonal; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	public int getCita(){ return cita; }
	public Date getFechacita(){ return fechacita; }
	public Date getHoracita(){ return horacita; }
}
