package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Same shape as Alta_cliente plus carga_o, but without cliente_especial or observaciones. String
 * getters return "" for null, ints start at 0 and fecha_mod starts at null.
 */
public class Alta_cliente_c implements GenericModel {
	
	/**
	 *   DEVUELVE Y RECIBE EL ID DEL CLIENTE 
	 */
	private int id_cliente;
	
	/**
	 *   DEVUELVE Y RECIBE EL NOMBRE DEL CLIENTE 
	 */
	private java.lang.String nombre_cliente;
	
	/**
	 *   DEVUELVE Y RECIBE LOS REQUISITOS PARA LA UNIDAD OPERATIVA. 
	 */
	private java.lang.String requisitos_uo;
	
	/**
	 *   DEVUELVE Y RECIBE LOS REQUISITOS DE CARGA OPERATIVA 
	 */
	private java.lang.String carga_o;
	
	/**
	 *   DEVUELVE Y RECIBE LOS REQUISITOS PARA EL CENTRO DE DISTRIBUCIÓN. 
	 */
	private java.lang.String requisitos_cd;
	
	/**
	 *   DEVUELVE Y RECIBE EL RECORDAORIO PARA EL CLIENTE. 
	 */
	private int rcontrol_cliente;
	
	/**
	 *   DEVUELVE Y RECIBE EL ID DE LA OFICNA DE SISTEMAS 
	 */
	private java.lang.String id_oficina;
	
	/**
	 *   DEVUELVE Y RECIBE EL ID DEL PERSONAL 
	 */
	private int id_personal;
	
	/**
	 *   DEVUELVE Y RECIBE LA FECHA DE MODIFICACIÓN 
	 */
	private java.util.Date fecha_mod;
	
	/**
	 *   DEVUELVE Y RECIBE ESTATUS DEL REGISTRO. 
	 */
	private int estatus;
	
	
	// ********************************************* CONSTRUCTORES
	public Alta_cliente_c(){}
	
	/**
	 * Sets only the id and leaves the rest at their defaults.
	 */
	public Alta_cliente_c(int id_cliente) {
		this();
		this.id_cliente = id_cliente;
	}
	
	// ********************************************* SETTES
	public void setId_cliente(int id_cliente) {this.id_cliente = id_cliente;}
	public void setNombre_cliente(java.lang.String nombre_cliente) {this.nombre_cliente = nombre_cliente;}
	public void setRequisitos_uo(java.lang.String requisitos_uo) {this.requisitos_uo = requisitos_uo;}
	public void setCarga_o(java.lang.String carga_o) {this.carga_o = carga_o;}
	public void setRequisitos_cd(java.lang.String requisitos_cd) {this.requisitos_cd = requisitos_cd;}
	public void setRcontrol_cliente(int rcontrol_cliente) {this.rcontrol_cliente = rcontrol_cliente;}
	public void setId_oficina(java.lang.String id_oficina) {this.id_oficina = id_oficina;}
	public void setId_personal(int id_personal) {this.id_personal = id_personal;}
	public void setFecha_mod(java.util.Date fecha_mod) {this.fecha_mod = fecha_mod;}
	public void setEstatus(int estatus) {this.estatus = estatus;}
	
	// ********************************************* GETTERS
	public int getId_cliente() {return id_cliente;}
	/**
	 * The null check runs on every read, so setting null and setting "" cannot be told apart
	 * through the getters.
	 */
	public java.lang.String getNombre_cliente() {if(nombre_cliente==null) return "";return nombre_cliente;}
	public java.lang.String getRequisitos_uo() {if(requisitos_uo==null) return "";return requisitos_uo;}
	public java.lang.String getCarga_o() {if(carga_o==null) return "";return carga_o;}
	public java.lang.String getRequisitos_cd() {if(requisitos_cd==null) return "";return requisitos_cd;}
	public int getRcontrol_cliente() {return rcontrol_cliente;}
	public java.lang.String getId_oficina() {if(id_oficina==null) return "";return id_oficina;}
	public int getId_personal() {return id_personal;}
	/**
	 * The stored Date is handed back as it is, not copied, so outside changes reach this record.
	 */
	public java.util.Date getFecha_mod() {return fecha_mod;}
	public int getEstatus() {return estatus;}
	

}
