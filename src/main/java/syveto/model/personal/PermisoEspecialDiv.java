package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The Class PermisoEspecialDiv.
 */
public class PermisoEspecialDiv implements GenericModel{

	/** The idpermiso. */
	private int idpermiso;
	
	/** The idpersonalasignado. */
	private int idpersonalasignado;
	
	/** The iddivision. */
	private String iddivision;
	
	/** The estatus. */
	private int estatus;
	
	/** The fecha. */
	private Date fecha;
	
	/** The hora. */
	private Date hora;

	/**
	 * Instantiates a new permiso especial div.
	 */
	public PermisoEspecialDiv(){
		
	
	}
	
	/**
	 * Instantiates a new permiso especial div.
	 *
	 * @param idpermiso the idpermiso
	 */
	public PermisoEspecialDiv(int idpermiso){
		
		// idpersonalasignado and estatus start at 0, and iddivision, fecha and hora start at null,
		// until their setters run.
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
	 * Sets the idpersonalasignado.
	 *
	 * @param idpersonalasignado the idpersonalasignado
	 */
	public void setIdpersonalasignado(int idpersonalasignado){
		this.idpersonalasignado = idpersonalasignado;
	}
	
	/**
	 * Sets the iddivision.
	 *
	 * @param iddivision the iddivision
	 */
	public void setIddivision(String iddivision){
		
		this.iddivision = iddivision;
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
	 * Sets the fecha.
	 *
	 * @param fecha the fecha
	 */
	public void setFecha(Date fecha){
		
		this.fecha = fecha;
	}

	/**
	 * Sets the hora.
	 *
	 * @param hora the hora
	 */
	public void setHora(Date hora){
		
		this.hora = hora;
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
	 * Gets the idpersonalasignado.
	 *
	 * @return the idpersonalasignado
	 */
	public int getIdpersonalasignado(){
		return idpersonalasignado;
		
	}

	/**
	 * Gets the iddivision.
	 *
	 * @return the iddivision
	 */
	public String getIddivision(){
		// A null iddivision reads back as an empty String, whether it was never set or set to
		// null, so callers never see null here and cannot tell those cases apart.
		if(iddivision == null) return "";
		return iddivision;
		
	}

	/**
	 * Gets the estatus.
	 *
	 * @return the estatus
	 */
	public int getEstatus(){
		return estatus;
		
	}

	/**
	 * Gets the fecha.
	 *
	 * @return the fecha
	 */
	public Date getFecha(){
		return fecha;
		
	}

	/**
	 * Gets the hora.
	 *
	 * @return the hora
	 */
	public Date getHora(){
		// Returns the stored Date itself, not a copy, so changing it changes this object's hora.
		return hora;
		
	}
}
