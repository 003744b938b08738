/*
 * Holds one Solicitudtotalaccess_confirmacion record as a bean with a long idsolicitud, a long
 * idoficina, a String idtotalaccess, an int estatus and separate creation and modification date
 * and time parts. Every field has its own setter and getter with no checks.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudtotalaccess_confirmacion implements GenericModel { 
	private long idsolicitud; 
	/**
	 * idoficina is a long here, but a String in Solicituddeposito and Totalaccess. Moving the
	 * value between these types needs parsing or formatting, and parsing fails on text that is not
	 * numeric.
	 */
	private long idoficina; 
	private String idtotalaccess; 
	private int estatus; 
	private Date fechaalta; 
	private Date horaalta; 
	private Date fechamod; 
	private Date horamod; 
	public Solicitudtotalaccess_confirmacion(){} 
	public Solicitudtotalaccess_confirmacion(long idsolicitud){
		this();
		this.idsolicitud = idsolicitud; 
	} 
	public void setIdsolicitud(long idsolicitud){
		this.idsolicitud = idsolicitud; 
	} 
	public void setIdoficina(long idoficina){
		this.idoficina = idoficina; 
	} 
	public void setIdtotalaccess(String idtotalaccess){
		this.idtotalaccess = idtotalaccess; 
	} 
	public void setEstatus(int estatus){
		this.estatus = estatus; 
	} 
	public void setFechaalta(Date fechaalta){
		this.fechaalta = fechaalta; 
	} 
	public void setHoraalta(Date horaalta){
		this.horaalta = horaalta; 
	} 
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod; 
	} 
	public void setHoramod(Date horamod){
		this.horamod = horamod; 
	} 
	public long getIdsolicitud(){
		return idsolicitud;
	} 
	public long getIdoficina(){
		return idoficina;
	} 
	public String getIdtotalaccess(){
		// Only idtotalaccess gets an empty string in place of null, because it is the only String
		// field in this class.
		if(idtotalaccess==null) return "";
		return idtotalaccess;
	} 
	public int getEstatus(){
		return estatus;
	} 
	public Date getFechaalta(){
		return fechaalta;
	} 
	public Date getHoraalta(){
		return horaalta;
	} 
	public Date getFechamod(){
		return fechamod;
	} 
	public Date getHoramod(){
		return horamod;
	} 
}
