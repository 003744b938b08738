package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Every String getter returns "" instead of null, so callers never see null text. The int fields
 * start at 0 and fecha_mod starts at null until they are set.
 */
public class Alta_cliente implements GenericModel {

	/**
	 * DEVUELVE Y RECIBE EL ID DEL CLIENTE
	 */
	private int id_cliente;

	/**
	 * DEVUELVE Y RECIBE EL NOMBRE DEL CLIENTE
	 */
	private java.lang.String nombre_cliente;

	/**
	 * DEVUELVE Y RECIBE LOS REQUISITOS PARA LA UNIDAD OPERATIVA.
	 */
	private java.lang.String requisitos_uo;

	/**
	 * DEVUELVE Y RECIBE LOS REQUISITOS PARA EL CENTRO DE DISTRIBUCIÓN.
	 */
	private java.lang.String requisitos_cd;

	/**
	 * DEVUELVE Y RECIBE EL RECORDAORIO PARA EL CLIENTE.
	 */
	private int rcontrol_cliente;

	/**
	 * Indica si el cliente es especial.
	 */
	private int cliente_especial;
	
	/**
	 * Observaciones de requisitos.
	 */
	private java.lang.String observaciones;

	/**
	 * DEVUELVE Y RECIBE EL ID DE LA OFICNA DE SISTEMAS
	 */
	private java.lang.String id_oficina;

	/**
	 * DEVUELVE Y RECIBE EL ID DEL PERSONAL
	 */
	private int id_personal;

	/**
	 * DEVUELVE Y RECIBE LA FECHA DE MODIFICACIÓN
	 */
	private java.util.Date fecha_mod;

	/**
	 * DEVUELVE Y RECIBE ESTATUS DEL REGISTRO.
	 */
	private int estatus;

	// ********************************************* CONSTRUCTORES
	public Alta_cliente() {
	}

	/**
	 * Fills only the id, and every other field keeps its Java default until its setter runs.
	 */
	public Alta_cliente(int id_cliente) {
		this();
		this.id_cliente = id_cliente;
	}

	// ********************************************* SETTES
	public void setId_cliente(int id_cliente) {
		this.id_cliente = id_cliente;
	}

	public void setNombre_cliente(java.lang.String nombre_cliente) {
		this.nombre_cliente = nombre_cliente;
	}

	public void setRequisitos_uo(java.lang.String requisitos_uo) {
		this.requisitos_uo = requisitos_uo;
	}

	public void setRequisitos_cd(java.lang.String requisitos_cd) {
		this.requisitos_cd = requisitos_cd;
	}

	public void setRcontrol_cliente(int rcontrol_cliente) {
		this.rcontrol_cliente = rcontrol_cliente;
	}
	
	public void setCliente_especial(int cliente_especial) {
		this.cliente_especial = cliente_especial;
	}
	
	public void setObservaciones(java.lang.String observaciones) {
		this.observaciones = observaciones;
	}

	public void setId_oficina(java.lang.String id_oficina) {
		this.id_oficina = id_oficina;
	}

	public void setId_personal(int id_personal) {
		this.id_personal = id_personal;
	}

	public void setFecha_mod(java.util.Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	// ********************************************* GETTERS
	public int getId_cliente() {
		return id_cliente;
	}

	/**
	 * Returns "" both when the name was never set and when it was set to null, so a stored null
	 * and an empty name look the same to callers.
	 */
	public java.lang.String getNombre_cliente() {
		if (nombre_cliente == null)
			return "";
		return nombre_cliente;
	}

	public java.lang.String getRequisitos_uo() {
		if (requisitos_uo == null)
			return "";
		return requisitos_uo;
	}

	public java.lang.String getRequisitos_cd() {
		if (requisitos_cd == null)
			return "";
		return requisitos_cd;
	}

	public int getRcontrol_cliente() {
		return rcontrol_cliente;
	}
	
	public int getCliente_especial() {
		return cliente_especial;
	}
	
	public java.lang.String getObservaciones() {
		if (observaciones == null)
			return "";
		return observaciones;
	}

	public java.lang.String getId_oficina() {
		if (id_oficina == null)
			return "";
		return id_oficina;
	}

	public int getId_personal() {
		return id_personal;
	}

	/**
	 * Returns the same Date object that was set, not a copy, so changing it from outside also
	 * changes this record.
	 */
	public java.util.Date getFecha_mod() {
		return fecha_mod;
	}

	public int getEstatus() {
		return estatus;
	}

}
