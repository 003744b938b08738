/*
 * Mutable record of 23 fields set and read one by one through plain accessors, with no validation
 * or cross-field checks. The int constructor sets only id_requerimiento, and every other field
 * stays at 0 or null until its setter runs. All six String getters (destino, requisitos,
 * lugar_carga, observaciones, id_oficina, observaciones_tiempos) return "" in place of null. The
 * five Date getters return null when unset and otherwise the same Date object that was stored.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Requerimientos implements GenericModel {
	
	private int id_requerimiento;
	private int cliente;
	private int tipo_unidad;
	private int quimico;
	private int pase_liquidar;
	private String destino;
	private String requisitos;
	private int paqueteria;
	/**
	 * flete_paqueteria is an int, while flete below is a long. Their ranges therefore differ, and
	 * adding the two widens the result to long.
	 */
	private int flete_paqueteria;
	private long flete;
	/**
	 * Dates and times are held in separate Date fields, and this class never combines them. A
	 * caller that needs one moment must merge the pair itself.
	 */
	private java.util.Date fecha_sol;
	private java.util.Date hora_mod;
	private String lugar_carga;
	private java.util.Date fecha_carga;
	private java.util.Date hora_carga;
	private String observaciones;
	private int estatus;
	/**
	 * Both tiempo fields are plain ints with no unit or range enforced here, and they default to 0
	 * when unset.
	 */
	private int tiempo_total;
	private int tiempo_total_cliesp;
	private String id_oficina;
	private int id_personal;
	private String observaciones_tiempos;
	private java.util.Date fecha_mod;
	
	
	public Requerimientos() { }

   	/**
   	 * Only the key is set here, so a record built this way reads 0 for every number, "" for every
   	 * String getter and null for every Date getter.
   	 */
   	public Requerimientos(int id_requerimiento ){
   		this();
   		this.id_requerimiento =  id_requerimiento;
   	}
   	
   	
	public void setId_requerimiento(int id_requerimiento){ this.id_requerimiento = id_requerimiento; }
	public void setCliente(int cliente){ this.cliente = cliente; }
	public void setTipo_unidad(int tipo_unidad){ this.tipo_unidad = tipo_unidad; }
	public void setQuimico(int quimico){ this.quimico = quimico; }
	public void setPase_liquidar(int pase_liquidar){ this.pase_liquidar = pase_liquidar; }
	public void setDestino(String destino){ this.destino = destino; }
	public void setRequisitos(String requisitos){ this.requisitos = requisitos; }
	public void setPaqueteria(int paqueteria){ this.paqueteria = paqueteria; }
	public void setFlete_paqueteria(int flete_paqueteria){ this.flete_paqueteria = flete_paqueteria; }
	/**
	 * Accepts any long, including negatives, and stores it with no rounding.
	 */
	public void setFlete(long flete){ this.flete = flete; }
	public void setFecha_sol(java.util.Date fecha_sol){ this.fecha_sol = fecha_sol; }
	public void setHora_mod(java.util.Date hora_mod){ this.hora_mod = hora_mod; }
	public void setLugar_carga(String lugar_carga){ this.lugar_carga = lugar_carga; }
	public void setFecha_carga(java.util.Date fecha_carga){ this.fecha_carga = fecha_carga; }
	public void setHora_carga(java.util.Date hora_carga){ this.hora_carga = hora_carga; }
	public void setObservaciones(String observaciones){ this.observaciones = observaciones; }
	public void setEstatus(int estatus){ this.estatus = estatus; }
	public void setTiempo_total(int tiempo_total){ this.tiempo_total = tiempo_total; }
	public void setTiempo_total_cliesp(int tiempo_total_cliesp){ this.tiempo_total_cliesp = tiempo_total_cliesp; }
	public void setId_oficina(String id_oficina){ this.id_oficina = id_oficina; }
	public void setId_personal(int id_personal){ this.id_personal = id_personal; }
	public void setObservaciones_tiempos(String observaciones_tiempos){ this.observaciones_tiempos = observaciones_tiempos; }
	public void setFecha_mod(java.util.Date fecha_mod){ this.fecha_mod = fecha_mod; }
	public int getId_requerimiento(){ return this.id_requerimiento; }
	public int getCliente(){ return this.cliente; }
	public int getTipo_unidad(){ return this.tipo_unidad; }
	public int getQuimico(){ return this.quimico; }
	public int getPase_liquidar(){ return this.pase_liquidar; }
	/**
	 * Null becomes "" here, so code checking whether a destino was ever set cannot rely on this
	 * getter.
	 */
	public String getDestino(){
		if(destino == null){
			return "";
		}
		else {
			return this.destino;
		}
	}
	public String getRequisitos(){
		if(requisitos == null){
			return "";
		}
		else {
			return this.requisitos;
		}
	}
	public int getPaqueteria(){ return this.paqueteria; }
	public int getFlete_paqueteria(){ return this.flete_paqueteria; }
	public long getFlete(){ return this.flete; }
	public java.util.Date getFecha_sol(){ return this.fecha_sol; }
	public java.util.Date getHora_mod(){ return this.hora_mod; }
	public String getLugar_carga(){
		if(lugar_carga == null){
			return "";
		}
		else {
			return this.lugar_carga;
		}
	}
	public java.util.Date getFecha_carga(){ return this.fecha_carga; }
	public java.util.Date getHora_carga(){ return this.hora_carga; }
	public String getObservaciones(){
		if(observaciones == null){
			return "";
		}
		else {
			return this.observaciones;
		}
	}
	public int getEstatus(){ return this.estatus; }
	public int getTiempo_total(){ return this.tiempo_total; }
	public int getTiempo_total_cliesp(){ return this.tiempo_total_cliesp; }
	public String getId_oficina(){
		if(id_oficina == null){
			return "";
		}
		else {
			return this.id_oficina;
		}
	}
	public int getId_personal(){ return this.id_personal; }
	/**
	 * Like the other String getters, this one maps null to "", and leaves any other value, even
	 * blank text, unchanged.
	 */
	public String getObservaciones_tiempos(){
		if(observaciones_tiempos == null){
			return "";
		}
		else {
			return this.observaciones_tiempos;
		}
	}
	public java.util.Date getFecha_mod(){ return this.fecha_mod; }
	
}
