package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holder implementing GenericModel. vidpersonal and idpersonal are separate fields. Each
 * constructor fills its own subset of fields and leaves the rest at 0 or null.
 */
public class Vendedores implements GenericModel {
	private int idvendedor;
	private String nombre;
	private int vidpersonal;
	private int idpuesto;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Vendedores() {
	}

	/**
	 * @param idvendedor
	 */
	public Vendedores(int idvendedor) {
		this();
		this.idvendedor=idvendedor;
	}

	/**
	 * @param nombre
	 * @param vidpersonal
	 * @param idpuesto
	 * @param estatus
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Vendedores(String nombre, int vidpersonal, int idpuesto,
			int estatus, int idpersonal, Date fechamod, Date horamod) {
		// Leaves idvendedor at 0, so the record has no id until setIdvendedor is called.
		this.nombre=nombre;
		this.vidpersonal=vidpersonal;
		this.idpuesto=idpuesto;
		this.estatus=estatus;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idvendedor
	 * @param estatus
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Vendedores(int idvendedor, int estatus, int idpersonal,
			Date fechamod, Date horamod) {
		// All three leading parameters are int, so passing idvendedor, estatus and idpersonal in
		// another order still compiles and stores them in the wrong fields.
		this.idvendedor=idvendedor;
		this.estatus=estatus;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idvendedor
	 * @param nombre
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Vendedores(int idvendedor, String nombre, int idpersonal,
			Date fechamod, Date horamod) {
		// Sets nombre but leaves estatus, idpuesto and vidpersonal at 0.
		this.idvendedor=idvendedor;
		this.nombre=nombre;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idvendedor the idvendedor to set
	 */
	public void setIdvendedor(int idvendedor) {
		this.idvendedor = idvendedor;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @param vidpersonal the vidpersonal to set
	 */
	public void setVidpersonal(int vidpersonal) {
		this.vidpersonal = vidpersonal;
	}

	/**
	 * @param idpuesto the idpuesto to set
	 */
	public void setIdpuesto(int idpuesto) {
		this.idpuesto = idpuesto;
	}

	/**
	 * @param estatus the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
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
	 * @return the idvendedor
	 */
	public int getIdvendedor() {
		return idvendedor;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		// A null name comes back as an empty string.
		if (nombre==null) return "";
		return nombre;
	}

	/**
	 * @return the vidpersonal
	 */
	public int getVidpersonal() {
		return vidpersonal;
	}

	/**
	 * @return the idpuesto
	 */
	public int getIdpuesto() {
		return idpuesto;
	}

	/**
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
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
	
	
}
