package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Tafeab implements GenericModel {
	/**
	 * Held as a long, so a value above Integer.MAX_VALUE, such as 3000000000, fits here but would
	 * not fit in an int field.
	 */
	private long cla_talon;
	private String idoficina;
	private Date fecha;
	private Date hora;
	private String tipo;
	private String tabla;

	public Tafeab() {
	}

	/**
	 * tabla is not a parameter, so it stays null and getTabla returns "" until setTabla is called.
	 */
	public Tafeab(long cla_talon, String idoficina, Date fecha, Date hora,
			String tipo) {

		this();

		this.cla_talon = cla_talon;
		this.idoficina = idoficina;
		this.fecha = fecha;
		this.hora = hora;
		this.tipo = tipo;

	}

	/**
	 * @param cla_talon
	 *            the cla_talon to set
	 */
	public void setCla_talon(long cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * @param idoficina
	 *            the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param fecha
	 *            the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * @param hora
	 *            the hora to set
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @param tabla
	 *            the tabla to set
	 */
	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	/**
	 * @return the cla_talon
	 */
	public long getCla_talon() {
		return cla_talon;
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
	 * @return the tipo
	 */
	public String getTipo() {
		// A tipo passed as null to the constructor also reads back as "".
		if (this.tipo == null) {
			return "";
		}
		return tipo;
	}

	/**
	 * @return the tabla
	 */
	public String getTabla() {
		if (this.tabla == null) {
			return "";
		}
		return tabla;
	}

}
