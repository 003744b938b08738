package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The Class Percastores.
 */
public class Percastores implements GenericModel{

	/** The idpersonal. */
	private int idpersonal;
	
	/** The programa. */
	private int programa;
	
	/** The permiso. */
	private int permiso;
	
	/** The fechaalta. */
	private Date fechaalta;
	
	/** The horaalta. */
	private Date horaalta;
	
	/** The altapor. */
	private int altapor;


	/**
	 * Instantiates a new Percastores.
	 */
	public Percastores(){
		
	
	}
	
	/**
	 * Instantiates a new Percastores.
	 *
	 * @param idpersonal the idpersonal
	 * @param programa the programa
	 */
	public Percastores(int idpersonal,int programa){
		
		// Fields not passed here keep Java defaults: permiso and altapor start at 0, fechaalta and
		// horaalta at null.
		this();
		this.idpersonal=idpersonal;
		this.programa=programa;
		
	}
	
	

	/**
	 * Sets the idpersonal.
	 *
	 * @param idpersonal the idpersonal
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * Sets the programa.
	 *
	 * @param programa the programa
	 */
	public void setPrograma(int programa){
		this.programa = programa;
	}
	
	/**
	 * Sets the permiso.
	 *
	 * @param permiso the permiso
	 */
	public void setPermiso(int permiso){
		
		this.permiso = permiso;
	}
	
	/**
	 * Sets the fechaalta.
	 *
	 * @param fechaalta the fechaalta
	 */
	public void setFechaalta(Date fechaalta){
		
		// Stores the caller's Date reference without copying it, so later changes to that Date
		// object show through getFechaalta.
		this.fechaalta = fechaalta;
	}

	/**
	 * Sets the horaalta.
	 *
	 * @param horaalta the horaalta
	 */
	public void setHoraalta(Date horaalta){
		
		this.horaalta = horaalta;
	}

	/**
	 * Sets the altapor.
	 *
	 * @param altapor the altapor
	 */
	public void setAltapor(int altapor){
		
		this.altapor = altapor;
	}
		
	/**
	 * Gets the idpersonal.
	 *
	 * @return the idpersonal
	 */
	public int getIdpersonal(){
		return idpersonal;
		
	}

	/**
	 * Gets the programa.
	 *
	 * @return the programa
	 */
	public int getPrograma(){
		return programa;
		
	}

	/**
	 * Gets the permiso.
	 *
	 * @return the permiso
	 */
	public int getPermiso(){
		return permiso;
		
	}

	/**
	 * Gets the fechaalta.
	 *
	 * @return the fechaalta
	 */
	public Date getFechaalta(){
		return fechaalta;
		
	}

	/**
	 * Gets the hora alta.
	 *
	 * @return the hora alta
	 */
	public Date getHoraalta(){
		// Returns null when horaalta was never set. No empty default is substituted here, unlike
		// the String getters in this package.
		return horaalta;
		
	}


	/**
	 * Gets the altapor.
	 *
	 * @return the altapor
	 */
	public int getAltapor(){
		return altapor;
		
	}


	
}
