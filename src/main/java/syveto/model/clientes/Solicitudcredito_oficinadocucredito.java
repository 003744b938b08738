/*
 * Holds one record keyed by idregistro_oficinadocumentacredito that ties the int idsolicitud to
 * two String ids, idoficinaadministradora and idoficinadocumenta, plus an int idpersonal and two
 * Dates. Setters store values directly, and getters return them unchanged, except that either
 * String id reads as "" when null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito_oficinadocucredito implements GenericModel{
	
	private int idregistro_oficinadocumentacredito;
	private int idsolicitud;
	/**
	 * The two office ids are independent Strings. Nothing requires them to differ or to match, and
	 * they may hold the same text.
	 */
	private String idoficinaadministradora;
	private String idoficinadocumenta;
	private int idpersonal;	
	private Date fechamod;
	private Date horamod;
	
	public Solicitudcredito_oficinadocucredito(){}
	
	public Solicitudcredito_oficinadocucredito(int _idregistro_oficinadocumentacredito){
		this();
		// Assigns only the key after the empty constructor runs. Both office ids then read as ""
		// and idpersonal as 0.
		idregistro_oficinadocumentacredito=_idregistro_oficinadocumentacredito;
	}
	
	public void setIdregistro_oficinadocumentacredito(int _idregistro_oficinadocumentacredito){ idregistro_oficinadocumentacredito=_idregistro_oficinadocumentacredito; }
	public void setIdsolicitud(int _idsolicitud){ idsolicitud=_idsolicitud; }
	public void setIdoficinaadministradora(String _idoficinaadministradora){ idoficinaadministradora=_idoficinaadministradora; }
	public void setIdoficinadocumenta(String _idoficinadocumenta){ idoficinadocumenta=_idoficinadocumenta; }
	public void setIdpersonal(int _idpersonal){ idpersonal=_idpersonal; }
	public void setFechamod(Date _fechamod){ fechamod=_fechamod; }
	public void setHoramod(Date _horamod){ horamod=_horamod; }
	
	public int getIdregistro_oficinadocumentacredito(){ return idregistro_oficinadocumentacredito; }
	public int getIdsolicitud(){ return idsolicitud; }
	/**
	 * When both office ids are unset, both getters return "", so two unset ids compare equal.
	 */
	public String getIdoficinaadministradora(){ return (idoficinaadministradora==null)?"":idoficinaadministradora; }
	public String getIdoficinadocumenta(){ return (idoficinadocumenta==null)?"":idoficinadocumenta; }
	public int getIdpersonal(){ return idpersonal; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	
	
}
