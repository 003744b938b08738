/*
 * Holds a single record in thirty private fields, with one setter and one getter each, and
 * implements GenericModel. Values go in either through the seven-argument constructor or one
 * setter at a time, and getters read them back with no checks or derived values. Seven String
 * getters turn a null field into an empty string. The six Date getters and the int and double
 * getters return the stored value, so unset Dates come back as null and unset numbers as 0 or 0.0.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacion implements GenericModel {
	/**
	 * Int identifiers default to 0, so a getter returns 0 for any id that has not been set.
	 */
	private int idasignacion;
	private int idruta;
	private String serie;
	private String idoficina;
	private int idtipoviaje;
	private Date fecha_asignacion;
	private int consecutivo;
	private Date hora_asignacion;
	private Date hora_salida;
	private String tipoviaje;
	private int idrutalogistica;
	private int idtipounidadrequerida;
	private int idunidadasignada;
	private int idtipounidadasignada;
	private Date fechahora_reafirmacion;
	private int idconfirmacion;
	private Date fechahora_confirmacion;
	private int idestatus_viaje;
	private String comentarios;
	private int idincidencia;
	private String nombrecircuito;
	private int idestatus;
	private int idcliente;
	private String idoficinacliente;
	private String iddestino;
	/**
	 * flete is the only floating-point field. It starts at 0.0 and is stored exactly as passed,
	 * with no rounding.
	 */
	private double flete;
	private Date fechahora_requisicion;
	private int idadicional;
	private int quimico;
	private int salida;
	
	/* constructor */
	public Asignacion() {
		super();
	}
	
	/**
	 * Fills the seven given fields in parameter order, and the other twenty-three keep their
	 * defaults. For example, new Asignacion(1, 2, null, null, 3, d, 4) leaves serie and idoficina
	 * null, yet getSerie() and getIdoficina() still return "".
	 */
	public Asignacion(int idasignacion, int idruta, String serie, String idoficina, int idtipoviaje,
			Date fecha_asignacion, int consecutivo) {
		// Runs the no-argument constructor first, which only calls Object's constructor, so no
		// field is touched before the assignments below.
		this();
		this.idasignacion = idasignacion;
		this.idruta = idruta;
		this.serie = serie;
		this.idoficina = idoficina;
		this.idtipoviaje = idtipoviaje;
		this.fecha_asignacion = fecha_asignacion;
		this.consecutivo = consecutivo;
	}
	
	/* setters and getters */
	//setters
	public void setIdasignacion(int idasignacion) {
		this.idasignacion = idasignacion;
	}
	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setIdtipoviaje(int idtipoviaje) {
		this.idtipoviaje = idtipoviaje;
	}
	/**
	 * Stores the caller's Date object rather than a copy.
	 */
	public void setFecha_asignacion(Date fecha_asignacion) {
		this.fecha_asignacion = fecha_asignacion;
	}
	public void setConsecutivo(int consecutivo) {
		this.consecutivo = consecutivo;
	}
	public void setHora_asignacion(Date hora_asignacion) {
		this.hora_asignacion = hora_asignacion;
	}
	public void setHora_salida(Date hora_salida) {
		this.hora_salida = hora_salida;
	}
	public void setTipoviaje(String tipoviaje) {
		this.tipoviaje = tipoviaje;
	}
	public void setIdrutalogistica(int idrutalogistica) {
		this.idrutalogistica = idrutalogistica;
	}
	public void setIdtipounidadrequerida(int idtipounidadrequerida) {
		this.idtipounidadrequerida = idtipounidadrequerida;
	}
	public void setIdunidadasignada(int idunidadasignada) {
		this.idunidadasignada = idunidadasignada;
	}
	public void setIdtipounidadasignada(int idtipounidadasignada) {
		this.idtipounidadasignada = idtipounidadasignada;
	}
	public void setFechahora_reafirmacion(Date fechahora_reafirmacion) {
		this.fechahora_reafirmacion = fechahora_reafirmacion;
	}
	public void setIdconfirmacion(int idconfirmacion) {
		this.idconfirmacion = idconfirmacion;
	}
	public void setFechahora_confirmacion(Date fechahora_confirmacion) {
		this.fechahora_confirmacion = fechahora_confirmacion;
	}
	public void setIdestatus_viaje(int idestatus_viaje) {
		this.idestatus_viaje = idestatus_viaje;
	}
	public void setComentarios(String comentarios) {
		this.comentarios = comentarios;
	}
	public void setIdincidencia(int idincidencia) {
		this.idincidencia = idincidencia;
	}
	public void setNombrecircuito(String nombrecircuito) {
		this.nombrecircuito = nombrecircuito;
	}
	public void setIdestatus(int idestatus) {
		this.idestatus = idestatus;
	}
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}
	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}
	public void setIddestino(String iddestino) {
		this.iddestino = iddestino;
	}
	public void setFlete(double flete) {
		this.flete = flete;
	}
	public void setFechahora_requisicion(Date fechahora_requisicion) {
		this.fechahora_requisicion = fechahora_requisicion;
	}
	public void setIdadicional(int idadicional) {
		this.idadicional = idadicional;
	}
	public void setQuimico(int quimico) {
		this.quimico = quimico;
	}
	public void setSalida(int salida) {
		this.salida = salida;
	}
	//getters
	public int getIdasignacion() {
		return idasignacion;
	}
	public int getIdruta() {
		return idruta;
	}
	public String getSerie() {
		// A null serie reads as "", the same as a stored empty string, so callers cannot tell
		// unset from blank.
		if(this.serie == null) {
			return "";
		}
		return serie;
	}
	public String getIdoficina() {
		if(this.idoficina == null) {
			return "";
		}
		return idoficina;
	}
	public int getIdtipoviaje() {
		return idtipoviaje;
	}
	public Date getFecha_asignacion() {
		return fecha_asignacion;
	}
	public int getConsecutivo() {
		return consecutivo;
	}
	public Date getHora_asignacion() {
		return hora_asignacion;
	}
	public Date getHora_salida() {
		return hora_salida;
	}
	/**
	 * tipoviaje is a String kept apart from the int idtipoviaje. Nothing here keeps the two
	 * consistent.
	 */
	public String getTipoviaje() {
		if(this.tipoviaje == null) {
			return "";
		}
		return tipoviaje;
	}
	public int getIdrutalogistica() {
		return idrutalogistica;
	}
	public int getIdtipounidadrequerida() {
		return idtipounidadrequerida;
	}
	public int getIdunidadasignada() {
		return idunidadasignada;
	}
	public int getIdtipounidadasignada() {
		return idtipounidadasignada;
	}
	public Date getFechahora_reafirmacion() {
		return fechahora_reafirmacion;
	}
	public int getIdconfirmacion() {
		return idconfirmacion;
	}
	public Date getFechahora_confirmacion() {
		return fechahora_confirmacion;
	}
	public int getIdestatus_viaje() {
		return idestatus_viaje;
	}
	public String getComentarios() {
		if(this.comentarios == null) {
			return "";
		}
		return comentarios;
	}
	public int getIdincidencia() {
		return idincidencia;
	}
	public String getNombrecircuito() {
		if(this.nombrecircuito == null) {
			return "";
		}
		return nombrecircuito;
	}
	public int getIdestatus() {
		return idestatus;
	}
	public int getIdcliente() {
		return idcliente;
	}
	public String getIdoficinacliente() {
		if(this.idoficinacliente == null) {
			return "";
		}
		return idoficinacliente;
	}
	public String getIddestino() {
		if(this.iddestino == null) {
			return "";
		}
		return iddestino;
	}
	/**
	 * Returns 0.0 when setFlete was never called.
	 */
	public double getFlete() {
		return flete;
	}
	public Date getFechahora_requisicion() {
		return fechahora_requisicion;
	}
	public int getIdadicional() {
		return idadicional;
	}
	public int getQuimico() {
		return quimico;
	}
	/**
	 * salida is an int field separate from the Date hora_salida; neither setter touches the other.
	 */
	public int getSalida() {
		return salida;
	}
}
