package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Fields are filled only through setters or the two-argument constructor. Nothing checks that
 * fecha and hora agree or that status holds any particular value.
 */
public class Solicitudesoficinas implements GenericModel {
	private String idoficina;
	private Date fecha;
	private Date hora;
	/**
	 * The field and its accessors all keep the spelling idaoutorizo; renaming one without the
	 * others breaks callers using the current names.
	 */
	private int idaoutorizo;
	private int status;
	private String observacion;
	private int archivosgenerados;

	public Solicitudesoficinas() {
	}

	/**
	 * Only idoficina and fecha are filled; hora stays null, and idaoutorizo, status and
	 * archivosgenerados stay 0.
	 */
	public Solicitudesoficinas(String idoficina, Date fecha) {

		this();

		this.idoficina = idoficina;
		this.fecha = fecha;

	}

	/**
	 * @param idoficina the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param fecha the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * @param hora the hora to set
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}

	/**
	 * @param idaoutorizo the idaoutorizo to set
	 */
	public void setIdaoutorizo(int idaoutorizo) {
		this.idaoutorizo = idaoutorizo;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param observacion the observacion to set
	 */
	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}

	/**
	 * @param archivosgenerados the archivosgenerados to set
	 */
	public void setArchivosgenerados(int archivosgenerados) {
		this.archivosgenerados = archivosgenerados;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		}
		return idoficina;
	}

	/**
	 * @return the fecha
	 */
	public Date getFecha() {
		return fecha;
	}

	/**
	 * @return the hora
	 */
	public Date getHora() {
		return hora;
	}

	/**
	 * @return the idaoutorizo
	 */
	public int getIdaoutorizo() {
		return idaoutorizo;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the observacion
	 */
	public String getObservacion() {
		if (this.observacion == null) {
			return "";
		}
		return observacion;
	}

	/**
	 * @return the archivosgenerados
	 */
	public int getArchivosgenerados() {
		return archivosgenerados;
	}

}
