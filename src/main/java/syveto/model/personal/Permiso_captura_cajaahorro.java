package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The Class Permiso_captura_cajaahorro.
 */
public class Permiso_captura_cajaahorro implements GenericModel{

	/** The idpermiso_captura_cajaahorro. */
	private int idpermiso_captura_cajaahorro;
	
	/** The idpersonal. */
	private int idpersonal;
	
	/** The idpuesto. */
	private String idpuesto;
	
	/** The estatus. */
	private String estatus;
	
	/** The idpersonalalta. */
	private int idpersonalalta;
	
	/** The fechaalta. */
	private Date fechaalta;
	
	/** The horaalta. */
	private Date horaalta;
	
	/** The idpersonalmod. */
	private int idpersonalmod;
	
	/** The fechamod. */
	private Date fechamod;
	
	/** The horamod. */
	private Date horamod;

	/**
	 * Instantiates a new permiso captura cajaahorro.
	 */
	public Permiso_captura_cajaahorro(){
		
	
	}
	
	/**
	 * Instantiates a new permiso captura cajaahorro.
	 *
	 * @param idpermiso_captura_cajaahorro the idpermiso_captura_cajaahorro
	 */
	public Permiso_captura_cajaahorro(int idpermiso_captura_cajaahorro){
		
		// Every other field keeps its Java default: ints are 0, and Strings and Dates are null.
		// The String getters return that null as "".
		this();	
		this.idpermiso_captura_cajaahorro = idpermiso_captura_cajaahorro;
		
	}
	
	

	/**
	 * Sets the idpermiso_captura_cajaahorro.
	 *
	 * @param idpermiso_captura_cajaahorro the idpermiso_captura_cajaahorro
	 */
	public void setIdpermiso_captura_cajaahorro(int idpermiso_captura_cajaahorro) {
		this.idpermiso_captura_cajaahorro = idpermiso_captura_cajaahorro;
	}

	/**
	 * Sets the idpersonal.
	 *
	 * @param idpersonal the idpersonal
	 */
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	/**
	 * Sets the idpuesto.
	 *
	 * @param idpuesto the idpuesto
	 */
	public void setIdpuesto(String idpuesto){
		
		this.idpuesto = idpuesto;
	}
	
	/**
	 * Sets the estatus.
	 *
	 * @param estatus the estatus
	 */
	public void setEstatus(String estatus){
		
		this.estatus = estatus;
	}

	/**
	 * Sets the idpersonalalta.
	 *
	 * @param idpersonalalta the idpersonalalta
	 */
	public void setIdpersonalalta(int idpersonalalta){
		
		this.idpersonalalta = idpersonalalta;
	}

	/**
	 * Sets the fechaalta.
	 *
	 * @param fechaalta the fechaalta
	 */
	public void setFechaalta(Date fechaalta){
		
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
	 * Sets the idpersonalmod.
	 *
	 * @param idpersonalmod the idpersonalmod
	 */
	public void setIdpersonalmod(int idpersonalmod){
		
		this.idpersonalmod = idpersonalmod;
	}

	/**
	 * Sets the fechamod.
	 *
	 * @param fechamod the fechamod
	 */
	public void setFechamod(Date fechamod){
		
		// Stores the given Date reference without copying it. fechamod and horamod are separate
		// fields set independently, and nothing here keeps them in step.
		this.fechamod = fechamod;
	}

	/**
	 * Sets the horamod.
	 *
	 * @param horamod the horamod
	 */
	public void setHoramod(Date horamod){
		
		this.horamod = horamod;
	}
		
	/**
	 * Gets the idpermiso_captura_cajaahorro.
	 *
	 * @return the idpermiso_captura_cajaahorro
	 */
	public int getIdpermiso_captura_cajaahorro(){
		return idpermiso_captura_cajaahorro;
		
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
	 * Gets the idpuesto.
	 *
	 * @return the idpuesto
	 */
	public String getIdpuesto(){
		// A null idpuesto reads back as an empty String, so setIdpuesto(null) and setIdpuesto("")
		// cannot be told apart through this getter.
		if(idpuesto == null) return "";
		return idpuesto;
		
	}

	/**
	 * Gets the estatus.
	 *
	 * @return the estatus
	 */
	public String getEstatus(){
		// estatus is a String in this class, not an int as elsewhere in the package. A null value
		// reads back as an empty String.
		if(estatus == null) return "";
		return estatus;
		
	}

	/**
	 * Gets the idpersonalalta.
	 *
	 * @return the idpersonalalta
	 */
	public int getIdpersonalalta(){
		return idpersonalalta;
		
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
	 * Gets the horaalta.
	 *
	 * @return the horaalta
	 */
	public Date getHoraalta(){
		return horaalta;
		
	}

	/**
	 * Gets the idpersonalmod.
	 *
	 * @return the idpersonalmod
	 */
	public int getIdpersonalmod(){
		// Returns 0 when idpersonalmod was never set, since an int field cannot be null.
		return idpersonalmod;
		
	}

	/**
	 * Gets the fechamod.
	 *
	 * @return the fechamod
	 */
	public Date getFechamod(){
		return fechamod;
		
	}

	/**
	 * Gets the horamod.
	 *
	 * @return the horamod
	 */
	public Date getHoramod(){
		return horamod;
		
	}
}
