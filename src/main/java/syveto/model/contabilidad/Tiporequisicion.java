package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Most fields are ints with no range check; each setter stores any int as given, and an unset one
 * reads as 0. Only nombre and tarjetadebito are text, and both read back as "" when null.
 */
public class Tiporequisicion implements GenericModel {
	private int idrequisicion;
	private String nombre;
	private int concfdi;
	private int conremision;
	private int solicitasucursal;
	private int concaducidad;
	private int pagofijo;
	private int presupuesto;
	private int empleado;
	/**
	 * tarjetadebito is a String, unlike the int fields around it, so text is kept exactly: "0012"
	 * stays "0012", whereas an int would hold 12.
	 */
	private String tarjetadebito;
	private int condetalle;
	private int idpersonal;
	private int estatus;
	/**
	 * fechamod and horamod are separate Dates, each returned as the same mutable object rather
	 * than a copy.
	 */
	private Date fechamod;
	private Date horamod;
	private int convale;
	private int tipovale;

	public Tiporequisicion() {
	}

	/**
	 * Sets idrequisicion alone; every other field keeps 0 or null, and the String getters report
	 * null as "".
	 */
	public Tiporequisicion(int idrequisicion) {

		this();

		this.idrequisicion = idrequisicion;

	}

	/**
	 * @param idrequisicion the idrequisicion to set
	 */
	public void setIdrequisicion(int idrequisicion) {
		this.idrequisicion = idrequisicion;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @param concfdi the concfdi to set
	 */
	public void setConcfdi(int concfdi) {
		this.concfdi = concfdi;
	}

	/**
	 * @param conremision the conremision to set
	 */
	public void setConremision(int conremision) {
		this.conremision = conremision;
	}

	/**
	 * @param solicitasucursal the solicitasucursal to set
	 */
	public void setSolicitasucursal(int solicitasucursal) {
		this.solicitasucursal = solicitasucursal;
	}

	/**
	 * @param concaducidad the concaducidad to set
	 */
	public void setConcaducidad(int concaducidad) {
		this.concaducidad = concaducidad;
	}

	/**
	 * @param pagofijo the pagofijo to set
	 */
	public void setPagofijo(int pagofijo) {
		this.pagofijo = pagofijo;
	}

	/**
	 * @param presupuesto the presupuesto to set
	 */
	public void setPresupuesto(int presupuesto) {
		this.presupuesto = presupuesto;
	}

	/**
	 * @param empleado the empleado to set
	 */
	public void setEmpleado(int empleado) {
		this.empleado = empleado;
	}

	/**
	 * @param tarjetadebito the tarjetadebito to set
	 */
	public void setTarjetadebito(String tarjetadebito) {
		this.tarjetadebito = tarjetadebito;
	}

	/**
	 * @param condetalle the condetalle to set
	 */
	public void setCondetalle(int condetalle) {
		this.condetalle = condetalle;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param estatus the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param fechamod the fechamod to set
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod the horamod to set
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * @param convale the convale to set
	 */
	public void setConvale(int convale) {
		this.convale = convale;
	}

	/**
	 * @param tipovale the tipovale to set
	 */
	public void setTipovale(int tipovale) {
		this.tipovale = tipovale;
	}

	/**
	 * @return the idrequisicion
	 */
	public int getIdrequisicion() {
		return idrequisicion;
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
	 * @return the concfdi
	 */
	public int getConcfdi() {
		return concfdi;
	}

	/**
	 * @return the conremision
	 */
	public int getConremision() {
		return conremision;
	}

	/**
	 * @return the solicitasucursal
	 */
	public int getSolicitasucursal() {
		return solicitasucursal;
	}

	/**
	 * @return the concaducidad
	 */
	public int getConcaducidad() {
		return concaducidad;
	}

	/**
	 * @return the pagofijo
	 */
	public int getPagofijo() {
		return pagofijo;
	}

	/**
	 * @return the presupuesto
	 */
	public int getPresupuesto() {
		return presupuesto;
	}

	/**
	 * @return the empleado
	 */
	public int getEmpleado() {
		return empleado;
	}

	/**
	 * @return the tarjetadebito
	 */
	public String getTarjetadebito() {
		// Null comes back as "", so callers cannot tell an unset tarjetadebito from an empty one.
		if (this.tarjetadebito == null) {
			return "";
		}
		return tarjetadebito;
	}

	/**
	 * @return the condetalle
	 */
	public int getCondetalle() {
		return condetalle;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}

	/**
	 * @return the convale
	 */
	public int getConvale() {
		return convale;
	}

	/**
	 * @return the tipovale
	 */
	public int getTipovale() {
		return tipovale;
	}

}
