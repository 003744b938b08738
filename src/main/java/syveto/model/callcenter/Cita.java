/*
 * Holds one Cita record as mutable fields: an int key, several int references such as
 * idfolio_callcenter, idllamada and idasesor, paired fecha/hora Date fields for alta, mod and
 * realizacion, free-text observaciones, and a tiempo_transcurrido string kept beside an int
 * minutos_transcurridos. Setters store each value as given and getters return it, with null
 * strings turned into empty strings. Nothing in the class links the paired fields, so a caller
 * that changes one must set its partner itself.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Cita implements GenericModel
	{
	private int idcita;
	private int idcatalogo_cita;
	private int idestatuscita;
	private int idfolio_callcenter;
	private int idllamada;
	private Date fechaalta;
	private Date horaalta;
	private Date fechamod;
	private Date horamod;
	private int idasesor;
	private String observaciones;
	private Date fecha_realizacion;
	private Date hora_realizacion;
	/**
	 * Stored separately from minutos_transcurridos; neither setter updates the other, so the two
	 * can disagree if only one is set.
	 */
	private String tiempo_transcurrido;
	/**
	 * Defaults to 0 when never set, which the getter cannot tell apart from a real zero.
	 */
	private int minutos_transcurridos;
	private Date fechaconteo;
	private int idpersonal;
	
	/** constructor */
	public Cita()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idcita
	 */
	public Cita(int idcita)
		{
		// Runs the empty constructor before assigning idcita, so no other field is initialised
		// here.
		this();
		this.idcita = idcita;
		}
	
	/** mutators */
	public void setIdcita(int idcita) { this.idcita = idcita; }
	public void setIdcatalogo_cita(int idcatalogo_cita) { this.idcatalogo_cita = idcatalogo_cita; }
	public void setIdestatuscita(int idestatuscita) { this.idestatuscita = idestatuscita; }
	public void setIdfolio_callcenter(int idfolio_callcenter) { this.idfolio_callcenter = idfolio_callcenter; }
	public void setIdllamada(int idllamada) { this.idllamada = idllamada; }
	public void setFechaalta(Date fechaalta) { this.fechaalta = fechaalta; }
	public void setHoraalta(Date horaalta) { this.horaalta = horaalta; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	public void setIdasesor(int idasesor) { this.idasesor = idasesor; }
	public void setObservaciones(String observaciones) { this.observaciones = observaciones; }
	public void setFecha_realizacion(Date fecha_realizacion) { this.fecha_realizacion = fecha_realizacion; }
	public void setHora_realizacion(Date hora_realizacion) { this.hora_realizacion = hora_realizacion; }
	public void setTiempo_transcurrido(String tiempo_transcurrido) { this.tiempo_transcurrido = tiempo_transcurrido; }
	public void setMinutos_transcurridos(int minutos_transcurridos) { this.minutos_transcurridos = minutos_transcurridos; }
	public void setFechaconteo(Date fechaconteo) { this.fechaconteo = fechaconteo; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	
	/** accessors */
	public int getIdcita() { return idcita; }
	public int getIdcatalogo_cita() { return idcatalogo_cita; }
	public int getIdestatuscita() { return idestatuscita; }
	public int getIdfolio_callcenter() { return idfolio_callcenter; }
	public int getIdllamada() { return idllamada; }
	public Date getFechaalta() { return fechaalta; }
	public Date getHoraalta() { return horaalta; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	public int getIdasesor() { return idasesor; }
	/**
	 * Returns "" for null observaciones, like getTiempo_transcurrido below; the Date getters
	 * return null when unset.
	 */
	public String getObservaciones() { return (observaciones == null)? "" : observaciones; }
	public Date getFecha_realizacion() { return fecha_realizacion; }
	public Date getHora_realizacion() { return hora_realizacion; }
	public String getTiempo_transcurrido() { return (tiempo_transcurrido == null)? "" : tiempo_transcurrido; }
	public int getMinutos_transcurridos() { return minutos_transcurridos; }
	public Date getFechaconteo() { return fechaconteo; }
	public int getIdpersonal() { return idpersonal; }
	
	}
