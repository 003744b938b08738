package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p><strong>Nombre de la clase:</strong>Requerimientosespeciales </p>
 *
 * <p><strong>Descripción:</strong> Clase Requerimientosespeciales </p>
 */
public class Requerimientosespeciales implements GenericModel {

	/**
	 * The id fields and estatus default to 0, and descripcion, fecha and hora to null. estatus has
	 * no listed codes and any int is accepted.
	 */
	private int idrequerimientoesp;
	private String descripcion;
	private int estatus;
	/**
	 * Date and time are two separate Date fields. The setters keep the caller's object, so later
	 * changes to it show through the getters.
	 */
	private Date fecha;
	private Date hora;
	private int idpersonal;

	public Requerimientosespeciales() {
		// The explicit super() only calls Object's constructor; all fields keep their defaults.
		super();
	}

	/**
	 * Only the id is set here.
	 */
	public Requerimientosespeciales(int idrequerimientoesp) {
		this();
		this.idrequerimientoesp = idrequerimientoesp;
	}

	/**
	 * Establece identificador del requerimiento especial
	 * 
	 * @param idrequerimientoesp
	 */
	public void setIdrequerimientoesp(int idrequerimientoesp) {
		this.idrequerimientoesp = idrequerimientoesp;
	}

	/**
	 * Establece descripcion del requerimiento especial
	 *
	 * @param descripcion
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * Establece estatus del requerimiento especial
	 *
	 * @param estatus
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	/**
	 * Establece la fecha del requerimiento especial
	 *
	 * @param fecha
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	/**
	 * Establece la hora del requerimiento especial
	 *
	 * @param hora
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}
	
	
	/**
	 * Establece identificador del personal para el requerimiento especial
	 *
	 * @param idpersonal
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * Retorna identificador del requerimiento especial
	 *
	 * @return idrequerimientoesp
	 */
	public int getIdrequerimientoesp() {
		return idrequerimientoesp;
	}

	/**
	 * Retorna descripcion del requerimiento especial
	 *
	 * @return descripcion
	 */
	public String getDescripcion() {
		// Null is returned as "", so callers cannot tell a missing description from an empty one.
		if (descripcion == null){return ""; }
		return descripcion;
	}

	/**
	 * Retorna estatus del requerimiento especial
	 *
	 * @return estatus
	 */
	public int getEstatus() {
		return estatus;
	}
	
	/**
	 * Retorna fecha del requerimiento especial
	 *
	 * @return fecha
	 */
	public Date getFecha() {
		return fecha;
	}
	
	/**
	 * Retorna hora del requerimiento especial
	 *
	 * @return hora
	 */
	public Date getHora() {
		return hora;
	}
	
	/**
	 * Retorna identificador del personal para el requerimiento especial
	 *
	 * @return idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}
	

}
