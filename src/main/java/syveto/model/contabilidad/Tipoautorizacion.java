package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Tipoautorizacion implements GenericModel {
	private int idautorizacion;
	private String nombre;
	private int tipo;

	public Tipoautorizacion() {
	}

	/**
	 * Only idautorizacion is set; nombre reads as "" and tipo as 0 until set. idautorizacion is an
	 * int here but a long in Transaccionaautesp.
	 */
	public Tipoautorizacion(int idautorizacion) {

		this();

		this.idautorizacion = idautorizacion;

	}

	/**
	 * @param idautorizacion
	 *            the idautorizacion to set
	 */
	public void setIdautorizacion(int idautorizacion) {
		this.idautorizacion = idautorizacion;
	}

	/**
	 * @param nombre
	 *            the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return the idautorizacion
	 */
	public int getIdautorizacion() {
		return idautorizacion;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		if (this.nombre == null) {
			return "";
		}
		return nombre;
	}

	/**
	 * @return the tipo
	 */
	public int getTipo() {
		return tipo;
	}

}
