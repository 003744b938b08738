/*
 * A mutable record of seventeen fields. The second constructor sets only the two Strings folio and
 * iddepto. The remaining Strings, ints, the double and the Date values are filled through setters.
 * Every String getter maps null to "", so only the Date getters can return null, and the four ints
 * and importetotal read 0 until set.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Model para la tabla requisicion
*/
public class Requisicion implements GenericModel{
	private String folio;
	private String iddepto;
	private String observaciones;
	/**
	 * Kept apart from idpersonal: the two ints are set independently and may hold different
	 * values.
	 */
	private int idpersonalsolicita;
	private Date fechasolicitud;
	private Date horasolicitud;
	private int estatus;
	private double importetotal;
	private String cuentacargo;
	private String cuentaabono;
	private int idpersonal;
	/**
	 * There are two Date pairs, fechasolicitud/horasolicitud and fechamod/horamod, and the class
	 * changes neither pair when the other is set.
	 */
	private Date fechamod;
	private Date horamod;
	private String concepto;
	private String proveedor;
	private String folio_autorizacion;
	private int id_solicitud;

	public Requisicion(){}

	public Requisicion(String folio, String iddepto){
		this();
		this.folio=folio;
		this.iddepto=iddepto;
	}

	public void setFolio(String folio){
		this.folio=folio;
	}

	public void setIddepto(String iddepto){
		this.iddepto=iddepto;
	}

	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}

	public void setIdpersonalsolicita(int idpersonalsolicita){
		this.idpersonalsolicita=idpersonalsolicita;
	}

	public void setFechasolicitud(Date fechasolicitud){
		this.fechasolicitud=fechasolicitud;
	}

	public void setHorasolicitud(Date horasolicitud){
		this.horasolicitud=horasolicitud;
	}

	public void setEstatus(int estatus){
		this.estatus=estatus;
	}

	public void setImportetotal(double importetotal){
		this.importetotal=importetotal;
	}

	public void setCuentacargo(String cuentacargo){
		this.cuentacargo=cuentacargo;
	}

	public void setCuentaabono(String cuentaabono){
		this.cuentaabono=cuentaabono;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	public void setConcepto(String concepto){
		this.concepto=concepto;
	}

	public void setProveedor(String proveedor){
		this.proveedor=proveedor;
	}

	/**
	 * The accessor names differ from the field: setFolioAutorizacion and getFolioAutorizacion read
	 * and write folio_autorizacion, so by JavaBeans naming the property is folioAutorizacion.
	 */
	public void setFolioAutorizacion(String folio_autorizacion){
		this.folio_autorizacion=folio_autorizacion;
	}

	/**
	 * Follows the same pattern: the field is id_solicitud, while the accessor-derived property is
	 * idSolicitud.
	 */
	public void setIdSolicitud(int id_solicitud){
		this.id_solicitud=id_solicitud;
	}

	public String getFolio(){
		if (folio == null)
			return "";
		return folio;
	}

	public String getIddepto(){
		if (iddepto == null)
			return "";
		return iddepto;
	}

	public String getObservaciones(){
		if (observaciones == null)
			return "";
		return observaciones;
	}

	public int getIdpersonalsolicita(){
		return idpersonalsolicita;
	}

	public Date getFechasolicitud(){
		return fechasolicitud;
	}

	public Date getHorasolicitud(){
		return horasolicitud;
	}

	public int getEstatus(){
		return estatus;
	}

	public double getImportetotal(){
		return importetotal;
	}

	/**
	 * cuentacargo and cuentaabono are separate Strings, and the record does not check that either
	 * is filled or that they differ.
	 */
	public String getCuentacargo(){
		if (cuentacargo == null)
			return "";
		return cuentacargo;
	}

	public String getCuentaabono(){
		if (cuentaabono == null)
			return "";
		return cuentaabono;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public String getConcepto(){
		if (concepto == null)
			return "";
		return concepto;
	}

	public String getProveedor(){
		if (proveedor == null)
			return "";
		return proveedor;
	}

	public String getFolioAutorizacion(){
		if (folio_autorizacion == null)
			return "";
		return folio_autorizacion;
	}

	public int getIdSolicitud(){
		return id_solicitud;
	}
}
