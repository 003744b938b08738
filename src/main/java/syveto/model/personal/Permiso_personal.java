package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The Class Permiso_personal.
 */
public class Permiso_personal implements GenericModel{

	/** The idpermiso. */
	private int idpermiso;
	
	/** The idoficina. */
	private String idoficina;
	
	/** The iddepto. */
	private String iddepto;
	
	/** The idpersonal. */
	private int idpersonal;
	
	/** The correo. */
	private String correo;
	
	/** The correo_autoriza. */
	private String correo_autoriza;
	
	/** The motivo_persmiso. */
	private String motivo_persmiso;
	
	/** The idmotivo. */
	private int idmotivo;
	
	/** The fechapermiso. */
	private Date fechapermiso;
	
	/** The estatus. */
	private int estatus;
	
	/** The respuesta. */
	private int respuesta;
	
	/** The fechaalta. */
	private Date fechaalta;
	
	/** The horaalta. */
	private Date horaalta;
	
	/** The fechaautoriza. */
	private Date fechaautoriza;
	
	/** The horaautoriza. */
	private Date horaautoriza;
	
	/** The idpersonalpreautoriza. */
	private int idpersonalpreautoriza;
	
	/** The motivo_preutoriza. */
	private String motivo_preutoriza;
	
	/** The motivo_autoriza. */
	private String motivo_autoriza;

	/**
	 * Instantiates a new permiso personal.
	 */
	public Permiso_personal(){
		
	
	}
	
	/**
	 * Instantiates a new permiso personal.
	 *
	 * @param idpermiso the idpermiso
	 */
	public Permiso_personal(int idpermiso){
		
		// Only idpermiso is set here. The other int fields start at 0, and the String and Date
		// fields start at null, until their setters run.
		this();	
		this.idpermiso = idpermiso;
		
	}
	
	

	/**
	 * Sets the idpermiso.
	 *
	 * @param idpermiso the idpermiso
	 */
	public void setIdpermiso(int idpermiso) {
		this.idpermiso = idpermiso;
	}

	/**
	 * Sets the idoficina.
	 *
	 * @param idoficina the idoficina
	 */
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	
	/**
	 * Sets the iddepto.
	 *
	 * @param iddepto the iddepto
	 */
	public void setIddepto(String iddepto){
		
		this.iddepto = iddepto;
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
	 * Sets the correo.
	 *
	 * @param correo the correo
	 */
	public void setCorreo(String correo){
		
		// Accepts null as given. getCorreo later returns it as an empty String.
		this.correo = correo;
	}

	/**
	 * Sets the correo_autoriza.
	 *
	 * @param correo_autoriza the correo_autoriza
	 */
	public void setCorreo_autoriza(String correo_autoriza){
		
		this.correo_autoriza = correo_autoriza;
	}

	/**
	 * Sets the motivo_persmiso.
	 *
	 * @param motivo_persmiso the motivo_persmiso
	 */
	public void setMotivo_persmiso(String motivo_persmiso){
		
		this.motivo_persmiso = motivo_persmiso;
	}

	/**
	 * Sets the idmotivo.
	 *
	 * @param idmotivo the idmotivo
	 */
	public void setIdmotivo(int idmotivo){
		
		this.idmotivo = idmotivo;
	}

	/**
	 * Sets the fechapermiso.
	 *
	 * @param fechapermiso the fechapermiso
	 */
	public void setFechapermiso(Date fechapermiso){
		
		this.fechapermiso = fechapermiso;
	}

	/**
	 * Sets the estatus.
	 *
	 * @param estatus the estatus
	 */
	public void setEstatus(int estatus){
		
		this.estatus = estatus;
	}

	/**
	 * Sets the respuesta.
	 *
	 * @param respuesta the respuesta
	 */
	public void setRespuesta(int respuesta){
		
		this.respuesta = respuesta;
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
	 * Sets the fechaautoriza.
	 *
	 * @param fechaautoriza the fechaautoriza
	 */
	public void setFechaautoriza(Date fechaautoriza){
		
		this.fechaautoriza = fechaautoriza;
	}

	/**
	 * Sets the horaautoriza.
	 *
	 * @param horaautoriza the horaautoriza
	 */
	public void setHoraautoriza(Date horaautoriza){
		
		this.horaautoriza = horaautoriza;
	}

	/**
	 * Sets the idpersonalpreautoriza.
	 *
	 * @param idpersonalpreautoriza the idpersonalpreautoriza
	 */
	public void setIdpersonalpreautoriza(int idpersonalpreautoriza){
		
		this.idpersonalpreautoriza = idpersonalpreautoriza;
	}

	/**
	 * Sets the motivo_preutoriza.
	 *
	 * @param motivo_preutoriza the motivo_preutoriza
	 */
	public void setMotivo_preutoriza(String motivo_preutoriza){
		
		this.motivo_preutoriza = motivo_preutoriza;
	}

	/**
	 * Sets the motivo_autoriza.
	 *
	 * @param motivo_autoriza the motivo_autoriza
	 */
	public void setMotivo_autoriza(String motivo_autoriza){
		
		this.motivo_autoriza = motivo_autoriza;
	}
		
	/**
	 * Gets the idpermiso.
	 *
	 * @return the idpermiso
	 */
	public int getIdpermiso(){
		return idpermiso;
		
	}

	/**
	 * Gets the idoficina.
	 *
	 * @return the idoficina
	 */
	public String getIdoficina(){
		// Every String getter in this class turns a null field into an empty String, so setting
		// null and setting "" read back the same. The Date and int getters have no such default.
		if(idoficina == null) return "";
		return idoficina;
		
	}

	/**
	 * Gets the iddepto.
	 *
	 * @return the iddepto
	 */
	public String getIddepto(){
		if(iddepto == null) return "";
		return iddepto;
		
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
	 * Gets the correo.
	 *
	 * @return the correo
	 */
	public String getCorreo(){
		if(correo == null) return "";
		return correo;
		
	}

	/**
	 * Gets the correo_autoriza.
	 *
	 * @return the correo_autoriza
	 */
	public String getCorreo_autoriza(){
		if(correo_autoriza == null) return "";
		return correo_autoriza;
		
	}

	/**
	 * Gets the motivo_persmiso.
	 *
	 * @return the motivo_persmiso
	 */
	public String getMotivo_persmiso(){
		if(motivo_persmiso == null) return "";
		return motivo_persmiso;
		
	}

	/**
	 * Gets the idmotivo.
	 *
	 * @return the idmotivo
	 */
	public int getIdmotivo(){
		return idmotivo;
		
	}

	/**
	 * Gets the fechapermiso.
	 *
	 * @return the fechapermiso
	 */
	public Date getFechapermiso(){
		// Returns the stored Date reference, or null when it was never set, so callers must check
		// for null before using it.
		return fechapermiso;
		
	}

	/**
	 * Gets the estatus.
	 *
	 * @return the estatus
	 */
	public int getEstatus(){
		// estatus and respuesta are plain ints with no range check. Any value given to a setter is
		// returned unchanged, and 0 is returned when no value was ever set.
		return estatus;
		
	}

	/**
	 * Gets the respuesta.
	 *
	 * @return the respuesta
	 */
	public int getRespuesta(){
		return respuesta;
		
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
	 * Gets the fechaautoriza.
	 *
	 * @return the fechaautoriza
	 */
	public Date getFechaautoriza(){
		// fechaautoriza and horaautoriza stay null until their own setters are called. Nothing in
		// this class sets the two together.
		return fechaautoriza;
		
	}

	/**
	 * Gets the horaautoriza.
	 *
	 * @return the horaautoriza
	 */
	public Date getHoraautoriza(){
		return horaautoriza;
		
	}

	/**
	 * Gets the idpersonalpreautoriza.
	 *
	 * @return the idpersonalpreautoriza
	 */
	public int getIdpersonalpreautoriza(){
		return idpersonalpreautoriza;
		
	}

	/**
	 * Gets the motivo_preutoriza.
	 *
	 * @return the motivo_preutoriza
	 */
	public String getMotivo_preutoriza(){
		// Follows the same null-to-empty rule as the other String getters here.
		if(motivo_preutoriza == null) return "";
		return motivo_preutoriza;
		
	}

	/**
	 * Gets the motivo_autoriza.
	 *
	 * @return the motivo_autoriza
	 */
	public String getMotivo_autoriza(){
		if(motivo_autoriza == null) return "";
		return motivo_autoriza;
		
	}
}
