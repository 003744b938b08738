/*
 * Stores one record keyed by a long idviaje together with an idoficinaviaje string, alongside
 * unit, route, office, operator, motive and vale references. Each moment is split across a fecha
 * Date and a hora Date field, in several pairs marked _ft, _real, _oper or mod, and nothing in the
 * class combines or compares them. String getters return an empty string in place of null, while
 * Date getters return null until set and int fields default to 0. There is no validation or
 * derived value.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Valeinterplaza implements GenericModel {
	/**
	 * idviaje is a long while every other numeric id here is an int, so narrowing it into an int
	 * loses the high bits for values above 2147483647.
	 */
	private long idviaje;
	private String idoficinaviaje;
	private int estatusviaje;
	private int idunidad;
	private int idtipounidad;
	private int idruta;
	private String idoficinatermino;
	private String idoficinadestino;
	private Date fechasalida_ft;
	private Date horasalida_ft;
	private Date fechallegada_ft;
	private Date horallegada_ft;
	private Date fechasalida_real;
	private Date horasalida_real;
	private Date fechallegada_real;
	private Date horallegada_real;
	private int aplicavale;
	private int aplicagratificacion;
	private int cancelado_automatico;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private Date fechallegada_oper;
	private Date horallegada_oper;
	private String idoficinaorigen;
	private int idoperador;
	private int idmotivo;
	private String idvale;
	
	public Valeinterplaza() {
	} 
	
	/**
	 * The two key parts are set together; for example new Valeinterplaza(120L, null) reads
	 * getIdoficinaviaje() as "" and getEstatusviaje() as 0.
	 */
	public Valeinterplaza (long idviaje,
						   String idoficinaviaje) {
		this();		
		this.idviaje = idviaje;
		this.idoficinaviaje = idoficinaviaje;
	}
	
	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}
	
	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}
	
	public void setEstatusviaje(int estatusviaje) {
		this.estatusviaje = estatusviaje;
	}
	
	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}
	
	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}
	
	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}
	
	public void setIdoficinatermino(String idoficinatermino) {
		this.idoficinatermino = idoficinatermino;
	}
	
	public void setIdoficinadestino(String idoficinadestino) {
		this.idoficinadestino = idoficinadestino;
	}
	
	/**
	 * The _ft, _real and _oper values live in separate fields, so setting a fecha does not touch
	 * the matching hora field or any other pair.
	 */
	public void setFechasalida_ft(Date fechasalida_ft) {
		this.fechasalida_ft = fechasalida_ft;
	}
	
	public void setHorasalida_ft(Date horasalida_ft) {
		this.horasalida_ft = horasalida_ft;
	}
	
	public void setFechallegada_ft(Date fechallegada_ft) {
		this.fechallegada_ft = fechallegada_ft;
	}
	
	public void setHorallegada_ft(Date horallegada_ft) {
		this.horallegada_ft = horallegada_ft;
	}
	
	public void setFechasalida_real(Date fechasalida_real) {
		this.fechasalida_real = fechasalida_real;
	}
	
	public void setHorasalida_real(Date horasalida_real) {
		this.horasalida_real = horasalida_real;
	}
	
	public void setFechallegada_real(Date fechallegada_real) {
		this.fechallegada_real = fechallegada_real;
	}
	
	public void setHorallegada_real(Date horallegada_real) {
		this.horallegada_real = horallegada_real;
	}
	
	/**
	 * aplicavale, aplicagratificacion and cancelado_automatico are plain ints with no range check;
	 * unset they read as 0.
	 */
	public void setAplicavale(int aplicavale) {
		this.aplicavale = aplicavale;
	}
	
	public void setAplicagratificacion(int aplicagratificacion) {
		this.aplicagratificacion = aplicagratificacion;
	}
	
	public void setCancelado_automatico(int cancelado_automatico) {
		this.cancelado_automatico = cancelado_automatico;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	
	public void setFechallegada_oper(Date fechallegada_oper) {
		this.fechallegada_oper = fechallegada_oper;
	}
	
	public void setHorallegada_oper(Date horallegada_oper) {
		this.horallegada_oper = horallegada_oper;
	}
	
	/**
	 * idoficinaorigen is a String like the other office fields and is likewise read back as ""
	 * when null.
	 */
	public void setIdoficinaorigen(String idoficinaorigen) {
		this.idoficinaorigen = idoficinaorigen;
	}
	
	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}
	
	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}
	
	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}

	public long getIdviaje() {
		return idviaje;
	}
	
	public String getIdoficinaviaje() {
		if (idoficinaviaje == null) return "";
		return idoficinaviaje;
	}
	
	public int getEstatusviaje() {
		return estatusviaje;
	}
	
	public int getIdunidad() {
		return idunidad;
	}
	
	public int getIdtipounidad() {
		return idtipounidad;
	}
	
	public int getIdruta() {
		return idruta;
	}
	
	public String getIdoficinatermino() {
		if (idoficinatermino == null) return "";
		return idoficinatermino;
	}
	
	public String getIdoficinadestino() {
		if (idoficinadestino == null) return "";
		return idoficinadestino;
	}
	
	/**
	 * The Date getters return the stored reference itself, so changing the returned Date changes
	 * this object, and an unset field yields null.
	 */
	public Date getFechasalida_ft() {
		return fechasalida_ft;
	}
	
	public Date getHorasalida_ft() {
		return horasalida_ft;
	}
	
	public Date getFechallegada_ft() {
		return fechallegada_ft;
	}
	
	public Date getHorallegada_ft() {
		return horallegada_ft;
	}
	
	public Date getFechasalida_real() {
		return fechasalida_real;
	}
	
	public Date getHorasalida_real() {
		return horasalida_real;
	}
	
	public Date getFechallegada_real() {
		return fechallegada_real;
	}
	
	public Date getHorallegada_real() {
		return horallegada_real;
	}
	
	public int getAplicavale() {
		return aplicavale;
	}
	
	public int getAplicagratificacion() {
		return aplicagratificacion;
	}
	
	public int getCancelado_automatico() {
		return cancelado_automatico;
	}
	
	public int getIdpersonal() {
		return idpersonal;
	}
	
	public Date getFechamod() {
		return fechamod;
	}
	
	public Date getHoramod() {
		return horamod;
	}
	
	public Date getFechallegada_oper() {
		return fechallegada_oper;
	}
	
	public Date getHorallegada_oper() {
		return horallegada_oper;
	}
	
	public String getIdoficinaorigen() {
		if (idoficinaorigen == null) return "";
		return idoficinaorigen;
	}
	
	public int getIdoperador() {
		return idoperador;
	}
	
	public int getIdmotivo() {
		return idmotivo;
	}
	
	/**
	 * As with the other String getters here, null is reported as "", so callers cannot tell an
	 * unset idvale from an empty one.
	 */
	public String getIdvale() {
		if (idvale == null) return "";
		return idvale;
	}
	
}
