/*
 * Holds one history row keyed by idrol_historico as a mutable GenericModel bean. The row carries
 * unidad, remolque and dolly identifiers, status codes, sello and candado, and entry, exit and
 * change times. Setters store arguments unchanged with no validation, and getters return them. All
 * five String getters return an empty string in place of null. No method relates one field to
 * another, so callers must keep the fields consistent.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Rol_unidades_hist_taller implements GenericModel {
	/**
	 * The keyed constructor sets only idrol_historico. idrol_diario and all other ints stay 0
	 * until their setters run.
	 */
	private int idrol_historico;
	private int idrol_diario;
	private int ultimomovimiento;
	private int unidad;
	/**
	 * Each numeric id here (unidad, idremolque, iddolly) has its own String noeconomico field. The
	 * two are stored independently, so changing one leaves the other as it was.
	 */
	private String noeconomicounidad;
	private int modelo;
	private int idtipounidad;
	/**
	 * idestatus_unidades and estatusunidad are two distinct ints written by separate setters.
	 * Neither setter touches the other field.
	 */
	private int idestatus_unidades;
	private int estatusunidad;
	private int idremolque;
	private String noeconomicoremolque;
	private int idestatus_remolque;
	private int iddolly;
	private String noeconomicodolly;
	/**
	 * sello is text while candado is an int. So getSello maps null to "", but getCandado returns 0
	 * when candado was never set.
	 */
	private String sello;
	private int candado;
	private String observaciones;
	/**
	 * horacambio is declared apart from fechacambio, which comes near the end of the fields, and
	 * the two are set and read independently. The Date getters return the stored object, so
	 * mutating it changes this record.
	 */
	private Date horacambio;
	private int idpersonal;
	private Date fechahoramod;
	private Date fechaentrada;
	private Date horaentrada;
	private Date fechasalida;
	private Date horasalida;
	/**
	 * dias and diastotal are supplied by callers. Neither is computed from fechaentrada, from
	 * fechasalida or from each other.
	 */
	private int dias;
	private int diastotal;
	private Date fechacambio;
	
	public Rol_unidades_hist_taller(){
	}
	
	/**
	 * Calls the empty constructor, then stores the id. For example, new
	 * Rol_unidades_hist_taller(9) yields idrol_historico 9, modelo and candado 0, and every Date
	 * null.
	 */
	public Rol_unidades_hist_taller(int idrol_historico){
		this();
		this.idrol_historico = idrol_historico;
	}
	
	public void setIdrol_historico(int idrol_historico){
		this.idrol_historico = idrol_historico;
	}
	
	public void setIdrol_diario(int idrol_diario){
		this.idrol_diario = idrol_diario;
	}
	
	public void setUltimomovimiento(int ultimomovimiento){
		this.ultimomovimiento = ultimomovimiento;
	}
	
	public void setUnidad(int unidad){
		this.unidad = unidad;
	}
	
	public void setNoeconomicounidad(String noeconomicounidad){
		this.noeconomicounidad = noeconomicounidad;
	}
	
	public void setModelo(int modelo){
		this.modelo = modelo;
	}
	
	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}
	
	public void setIdestatus_unidades(int idestatus_unidades){
		this.idestatus_unidades = idestatus_unidades;
	}
	
	public void setEstatusunidad(int estatusunidad){
		this.estatusunidad = estatusunidad;
	}
	
	public void setIdremolque(int idremolque){
		this.idremolque = idremolque;
	}
	
	public void setNoeconomicoremolque(String noeconomicoremolque){
		this.noeconomicoremolque = noeconomicoremolque;
	}
	
	public void setIdestatus_remolque(int idestatus_remolque){
		this.idestatus_remolque = idestatus_remolque;
	}
	
	public void setIddolly(int iddolly){
		this.iddolly = iddolly;
	}
	
	public void setNoeconomicodolly(String noeconomicodolly){
		this.noeconomicodolly = noeconomicodolly;
	}
	
	public void setSello(String sello){
		this.sello = sello;
	}
	
	public void setCandado(int candado){
		this.candado = candado;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setHoracambio(Date horacambio){
		this.horacambio = horacambio;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechahoramod(Date fechahoramod){
		this.fechahoramod = fechahoramod;
	}
	
	public void setFechaentrada(Date fechaentrada){
		this.fechaentrada = fechaentrada;
	}
	
	public void setHoraentrada(Date horaentrada){
		this.horaentrada = horaentrada;
	}
	
	public void setFechasalida(Date fechasalida){
		this.fechasalida = fechasalida;
	}
	
	public void setHorasalida(Date horasalida){
		this.horasalida = horasalida;
	}
	
	public void setDias(int dias){
		this.dias = dias;
	}
	
	public void setDiastotal(int diastotal){
		this.diastotal = diastotal;
	}
	
	public void setFechacambio(Date fechacambio){
		this.fechacambio = fechacambio;
	}
	
	public int getIdrol_historico(){
		return idrol_historico;
	}
	
	public int getIdrol_diario(){
		return idrol_diario;
	}
	
	public int getUltimomovimiento(){
		return ultimomovimiento;
	}
	
	public int getUnidad(){
		return unidad;
	}
	
	public String getNoeconomicounidad(){
		if(noeconomicounidad == null)
			return "";
		return noeconomicounidad;
	}
	
	public int getModelo(){
		return modelo;
	}
	
	public int getIdtipounidad(){
		return idtipounidad;
	}
	
	public int getIdestatus_unidades(){
		return idestatus_unidades;
	}
	
	public int getEstatusunidad(){
		return estatusunidad;
	}
	
	public int getIdremolque(){
		return idremolque;
	}
	
	public String getNoeconomicoremolque(){
		if(noeconomicoremolque == null)
			return "";
		return noeconomicoremolque;
	}
	
	public int getIdestatus_remolque(){
		return idestatus_remolque;
	}
	
	public int getIddolly(){
		return iddolly;
	}
	
	public String getNoeconomicodolly(){
		if(noeconomicodolly == null)
			return "";
		return noeconomicodolly;
	}
	
	/**
	 * Returns "" instead of null, so a row with no sello still gives a usable String.
	 */
	public String getSello(){
		if(sello == null)
			return "";
		return sello;
	}
	
	public int getCandado(){
		return candado;
	}
	
	public String getObservaciones(){
		if(observaciones == null)
			return "";
		return observaciones;
	}
	
	public Date getHoracambio(){
		return horacambio;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public Date getFechahoramod(){
		return fechahoramod;
	}
	
	public Date getFechaentrada(){
		return fechaentrada;
	}
	
	public Date getHoraentrada(){
		return horaentrada;
	}
	
	public Date getFechasalida(){
		return fechasalida;
	}
	
	public Date getHorasalida(){
		return horasalida;
	}
	
	public int getDias(){
		return dias;
	}
	
	public int getDiastotal(){
		return diastotal;
	}
	
	public Date getFechacambio(){
		return fechacambio;
	}
}
