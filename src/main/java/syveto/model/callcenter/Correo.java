/*
 * Holds one Correo record: an int key, int references idllamada, idfolio_callcenter and idasesor,
 * the asunto, destinatario and cuerpo strings, and two Date values. Setters store values as given;
 * getters return them, with the three String getters returning "" for null.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Correo implements GenericModel
	{
	private int idcorreo;
	private int idllamada;
	private int idfolio_callcenter;
	private String asunto;
	private int idasesor;
	/**
	 * Kept as a single String with no format check made in this class.
	 */
	private String destinatario;
	private String cuerpo;
	private Date fechamod;
	private Date horamod;
	
	/** constructor */
	public Correo()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idcorreo
	 */
	public Correo(int idcorreo)
		{
		this();
		this.idcorreo = idcorreo;
		}
	
	/** mutators */
	public void setIdcorreo(int idcorreo) { this.idcorreo = idcorreo; }
	public void setIdllamada(int idllamada) { this.idllamada = idllamada; }
	public void setIdfolio_callcenter(int idfolio_callcenter) { this.idfolio_callcenter = idfolio_callcenter; }
	public void setAsunto(String asunto) { this.asunto = asunto; }
	public void setIdasesor(int idasesor) { this.idasesor = idasesor; }
	public void setDestinatario(String destinatario) { this.destinatario = destinatario; }
	public void setCuerpo(String cuerpo) { this.cuerpo = cuerpo; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	/** accessors */
	public int getIdcorreo() { return idcorreo; }
	public int getIdllamada() { return idllamada; }
	public int getIdfolio_callcenter() { return idfolio_callcenter; }
	public String getAsunto() { return (asunto == null)? "" : asunto; }
	public int getIdasesor() { return idasesor; }
	public String getDestinatario() { return (destinatario == null)? "" : destinatario; }
	/**
	 * An unset cuerpo reads as "", so a caller cannot tell an empty cuerpo from one never set.
	 */
	public String getCuerpo() { return (cuerpo == null)? "" : cuerpo; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	
	}
