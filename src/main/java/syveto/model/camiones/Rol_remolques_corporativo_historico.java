/*
 * Holds one history record keyed by idrol_remolquescorporativo_historico as a mutable GenericModel
 * bean. It carries many of the same fields as Rol_remolques_corporativo, plus exit and change
 * times and two day counts. Setters store arguments unchanged and getters return them; the three
 * String getters map null to an empty string. The fields are independent: no method copies from
 * another record or computes dias, diastotal or any time.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Rol_remolques_corporativo_historico implements GenericModel {
	/**
	 * The keyed constructor fills only this id. idrol_diario is a separate int field, and the
	 * constructor leaves it at 0.
	 */
	private int idrol_remolquescorporativo_historico;
	private int idrol_diario;
	private int idremolque;
	private String noeconomicoremolque;
	/**
	 * ultimomovimiento, estatusremolque and idestadoremolque are plain ints with no range check,
	 * so any value, including a negative one, is kept as given.
	 */
	private int ultimomovimiento;
	private int unidad;
	private String noeconomicounidad;
	private int idtipounidad;
	private int estatusremolque;
	private int idestadoremolque;
	private String observaciones;
	/**
	 * The entry, exit and change moments are each split into a hora Date and a fecha Date, while
	 * the modification moment uses the single fechahoramod. Each pair is set and read
	 * independently.
	 */
	private Date horaentrada;
	private Date fechaentrada;
	private Date horasalida;
	private Date fechasalida;
	/**
	 * dias and diastotal are separate ints that callers supply. This class derives neither of them
	 * from the entry, exit or change dates, nor one from the other.
	 */
	private int dias;
	private int diastotal;
	private Date horacambio;
	private Date fechacambio;
	private int idoficinaorigen;
	private int idoficinadestino;
	private int idpersonal;
	private Date fechahoramod;
	
	public Rol_remolques_corporativo_historico(){
	}
	
	/**
	 * Runs the empty constructor, then sets the history id. For example, new
	 * Rol_remolques_corporativo_historico(3) gives id 3, every other int 0, and every String and
	 * Date null, though the String getters still return "".
	 */
	public Rol_remolques_corporativo_historico(int idrol_remolquescorporativo_historico){
		this();
		this.idrol_remolquescorporativo_historico = idrol_remolquescorporativo_historico;
	}
	
	public void setIdrol_remolquescorporativo_historico(int idrol_remolquescorporativo_historico){
		this.idrol_remolquescorporativo_historico = idrol_remolquescorporativo_historico;
	}
	
	public void setIdrol_diario(int idrol_diario){
		this.idrol_diario = idrol_diario;
	}
	
	public void setIdremolque(int idremolque){
		this.idremolque = idremolque;
	}
	
	public void setNoeconomicoremolque(String noeconomicoremolque){
		this.noeconomicoremolque = noeconomicoremolque;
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
	
	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}
	
	public void setEstatusremolque(int estatusremolque){
		this.estatusremolque = estatusremolque;
	}
	
	public void setIdestadoremolque(int idestadoremolque){
		this.idestadoremolque = idestadoremolque;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setHoraentrada(Date horaentrada){
		this.horaentrada = horaentrada;
	}
	
	public void setFechaentrada(Date fechaentrada){
		this.fechaentrada = fechaentrada;
	}
	
	public void setHorasalida(Date horasalida){
		this.horasalida = horasalida;
	}
	
	public void setFechasalida(Date fechasalida){
		this.fechasalida = fechasalida;
	}
	
	public void setDias(int dias){
		this.dias = dias;
	}
	
	public void setDiastotal(int diastotal){
		this.diastotal = diastotal;
	}
	
	public void setHoracambio(Date horacambio){
		this.horacambio = horacambio;
	}
	
	public void setFechacambio(Date fechacambio){
		this.fechacambio = fechacambio;
	}
	
	public void setIdoficinaorigen(int idoficinaorigen){
		this.idoficinaorigen = idoficinaorigen;
	}
	
	public void setIdoficinadestino(int idoficinadestino){
		this.idoficinadestino = idoficinadestino;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechahoramod(Date fechahoramod){
		this.fechahoramod = fechahoramod;
	}
	
	public int getIdrol_remolquescorporativo_historico(){
		return idrol_remolquescorporativo_historico;
	}
	
	public int getIdrol_diario(){
		return idrol_diario;
	}
	
	public int getIdremolque(){
		return idremolque;
	}
	
	public String getNoeconomicoremolque(){
		if(noeconomicoremolque == null)
			return "";
		return noeconomicoremolque;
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
	
	public int getIdtipounidad(){
		return idtipounidad;
	}
	
	public int getEstatusremolque(){
		return estatusremolque;
	}
	
	public int getIdestadoremolque(){
		return idestadoremolque;
	}
	
	public String getObservaciones(){
		if(observaciones == null)
			return "";
		return observaciones;
	}
	
	public Date getHoraentrada(){
		return horaentrada;
	}
	
	public Date getFechaentrada(){
		return fechaentrada;
	}
	
	public Date getHorasalida(){
		return horasalida;
	}
	
	public Date getFechasalida(){
		return fechasalida;
	}
	
	public int getDias(){
		return dias;
	}
	
	public int getDiastotal(){
		return diastotal;
	}
	
	public Date getHoracambio(){
		return horacambio;
	}
	
	public Date getFechacambio(){
		return fechacambio;
	}
	
	public int getIdoficinaorigen(){
		return idoficinaorigen;
	}
	
	public int getIdoficinadestino(){
		return idoficinadestino;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	/**
	 * Returns the stored Date object itself, or null if it was never set. It is not filled from
	 * the split fecha and hora fields.
	 */
	public Date getFechahoramod(){
		return fechahoramod;
	}
}
