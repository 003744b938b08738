package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa a un registro del id de oficina
 * la cual fué asignada para la generación de páquetes
 * <code>Oficinas_asignacion_generada</code>
 */
public class Oficinas_asignacion_generada implements GenericModel{
	private String idoficina;
	private Date fechamod;
	private Date horamod;
	
	/** 
	 * Construye un objeto <code>Oficinas_asignacion_generada</code>
	 * sin iniciar sus atributos
	 */
	public Oficinas_asignacion_generada() {
	}
	
	/** 
	 * Construye un objeto <code>Oficinas_asignacion_generada</code>
	 * con los atributos inicializados
	 * @param idoficina = String(String)
	 * @param fechamod = Date(Date)
	 */
	public Oficinas_asignacion_generada( String idoficina, Date fechamod ) {
		// This constructor leaves horamod unset, so it stays null until setHoramod is called.
		this();
		this.idoficina = idoficina;
		// The caller's Date reference is kept without copying, so later changes to it show up
		// here.
		this.fechamod = fechamod;
	}
	
	/** 
	 * Establece el idoficina
	 * @param idoficina String(String)
	 */
	public void setIdoficina( String idoficina ) {
		this.idoficina = idoficina;
	}
	
	/** 
	 * Estable la fecha modificada
	 * @param fechamod Date(Date)
	 */
	public void setFechamod( Date fechamod ) {
		this.fechamod = fechamod;
	}
	
	/** 
	 * establece la hora modificada
	 * @param horamod Date(Date)
	 */
	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}
	
	/**
	 * Regresa el idoficina
	 * @return String()
	 */
	public String getIdoficina() {
		// A null idoficina reads back as "". This includes one passed as null to the two-argument
		// constructor.
		if ( this.idoficina == null )
			return "";
		else return this.idoficina;
	}
	/**
	 * regresa la fecha modificada
	 * @return Date()
	 */
	public Date getFechamod() {
		return this.fechamod;
	}
	/**
	 * regresa la hora modificada
	 * @return Date()
	 */
	public Date getHoramod() {
		// Returns null unless setHoramod was called, even on objects built with the two-argument
		// constructor.
		return this.horamod;
	}

}
