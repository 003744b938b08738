package syveto.model.central;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadbodeguero_carga implements GenericModel {

	private String idoficina_sucursal;
	private int idunidadbodeguero;
	private String unidad;
	private int idcortina;
	private int idbodeguero;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int tipo;
	private int cargacapacidad;
	private Date fechacierre;
	private Date horacierre;
	/**
	 * idviaje is the only long field, so it can hold values beyond the int range used by the other
	 * id fields. Narrowing it to int would cut off large values.
	 */
	private long idviaje;
	/**
	 * idoficina is a separate field from idoficina_sucursal. The constructor sets only
	 * idoficina_sucursal, and nothing copies one into the other.
	 */
	private String idoficina;
	private int idoperador;
	private int tipo_unidad;
	private int no_circuito;
	private String destino_viaje;
	private Date hora_salida_ficha;
	/**
	 * flete_optimo and flete_total are doubles, so sums or comparisons built from them carry
	 * binary floating-point rounding.
	 */
	private double flete_optimo;
	private int total_talones;
	private double flete_total;
	private int total_bultos;
	/**
	 * almacenistas is a single String. Any list inside it keeps whatever format the caller writes,
	 * as nothing here splits or joins it.
	 */
	private String almacenistas;
	private Date horario_establecido_entrega_preg;
	private Date horario_real_entrega_preg;
	private int dia_real_entrega_preg;
	/**
	 * diferencia_entrega is set from outside and not derived from horario_establecido_entrega_preg
	 * and horario_real_entrega_preg, so it can disagree with those two dates.
	 */
	private int diferencia_entrega;
	private int estatus_entrega;
	private Date inicio_carga_fisica;
	private int diferencia_asignacion_carga_fisica;
	private Date fin_carga_fisica;
	private int motivo_carga_tarde;
	private int diferencia_carga_fisica_cierre;
	/**
	 * tiempo_carga_fisica is stored apart from inicio_carga_fisica and fin_carga_fisica. Its unit
	 * is whatever the caller of its setter uses, since no code here converts it.
	 */
	private int tiempo_carga_fisica;
	private Date horario_establecido_entrega_gui_operador;
	private Date horario_real_entrega_gui_operador;
	private Date inicio_cuadre;
	private int diferencia_cierre_fin_cuadre;
	private Date fin_cuadre;
	private int estatus_entrega_guia;
	private int tiempo_total;
	private Date salida_real;
	private int estatus_salida;
	private int total_anexos;
	private int tipo_agrupacion;
	private int tipo_viaje;
	/**
	 * procesado and fecha_procesamiento are set through separate setters, so updating one leaves
	 * the other unchanged.
	 */
	private int procesado;
	private Date fecha_procesamiento;

	public Unidadbodeguero_carga() {
	}

	/**
	 * Delegates to the empty constructor and then stores the two arguments as passed. A null
	 * idoficina_sucursal is kept, though its getter will report "".
	 */
	public Unidadbodeguero_carga(String idoficina_sucursal, int idunidadbodeguero) {
		this();
		this.idoficina_sucursal = idoficina_sucursal;
		this.idunidadbodeguero = idunidadbodeguero;
	}

	public void setIdoficina_sucursal(java.lang.String param) {
		this.idoficina_sucursal = param;
	}

	public void setIdunidadbodeguero(int param) {
		this.idunidadbodeguero = param;
	}

	public void setUnidad(java.lang.String param) {
		this.unidad = param;
	}

	public void setIdcortina(int param) {
		this.idcortina = param;
	}

	public void setIdbodeguero(int param) {
		this.idbodeguero = param;
	}

	public void setEstatus(int param) {
		this.estatus = param;
	}

	public void setIdpersonal(int param) {
		this.idpersonal = param;
	}

	public void setFecha(java.util.Date param) {
		this.fecha = param;
	}

	/**
	 * hora is a full Date; whatever date part it carries is kept as passed, and it is never
	 * combined with fecha.
	 */
	public void setHora(java.util.Date param) {
		this.hora = param;
	}

	public void setTipo(int param) {
		this.tipo = param;
	}

	public void setCargacapacidad(int param) {
		this.cargacapacidad = param;
	}

	public void setFechacierre(java.util.Date param) {
		this.fechacierre = param;
	}

	public void setHoracierre(java.util.Date param) {
		this.horacierre = param;
	}

	/**
	 * Takes a long, so an int argument widens without loss.
	 */
	public void setIdviaje(long param) {
		this.idviaje = param;
	}

	public void setIdoficina(java.lang.String param) {
		this.idoficina = param;
	}

	public void setIdoperador(int param) {
		this.idoperador = param;
	}

	public void setTipo_unidad(int param) {
		this.tipo_unidad = param;
	}

	public void setNo_circuito(int param) {
		this.no_circuito = param;
	}

	public void setDestino_viaje(java.lang.String param) {
		this.destino_viaje = param;
	}

	public void setHora_salida_ficha(java.util.Date param) {
		this.hora_salida_ficha = param;
	}

	public void setFlete_optimo(double param) {
		this.flete_optimo = param;
	}

	public void setTotal_talones(int param) {
		this.total_talones = param;
	}

	public void setFlete_total(double param) {
		this.flete_total = param;
	}

	public void setTotal_bultos(int param) {
		this.total_bultos = param;
	}

	public void setAlmacenistas(java.lang.String param) {
		this.almacenistas = param;
	}

	public void setHorario_establecido_entrega_preg(java.util.Date param) {
		this.horario_establecido_entrega_preg = param;
	}

	public void setHorario_real_entrega_preg(java.util.Date param) {
		this.horario_real_entrega_preg = param;
	}

	public void setDia_real_entrega_preg(int param) {
		this.dia_real_entrega_preg = param;
	}

	public void setDiferencia_entrega(int param) {
		this.diferencia_entrega = param;
	}

	public void setEstatus_entrega(int param) {
		this.estatus_entrega = param;
	}

	/**
	 * Stores the caller's Date object itself, so mutating that object later changes
	 * inicio_carga_fisica here too.
	 */
	public void setInicio_carga_fisica(java.util.Date param) {
		this.inicio_carga_fisica = param;
	}

	public void setDiferencia_asignacion_carga_fisica(int param) {
		this.diferencia_asignacion_carga_fisica = param;
	}

	public void setFin_carga_fisica(java.util.Date param) {
		this.fin_carga_fisica = param;
	}

	public void setMotivo_carga_tarde(int param) {
		this.motivo_carga_tarde = param;
	}

	public void setDiferencia_carga_fisica_cierre(int param) {
		this.diferencia_carga_fisica_cierre = param;
	}

	public void setTiempo_carga_fisica(int param) {
		this.tiempo_carga_fisica = param;
	}

	public void setHorario_establecido_entrega_gui_operador(java.util.Date param) {
		this.horario_establecido_entrega_gui_operador = param;
	}

	public void setHorario_real_entrega_gui_operador(java.util.Date param) {
		this.horario_real_entrega_gui_operador = param;
	}

	public void setInicio_cuadre(java.util.Date param) {
		this.inicio_cuadre = param;
	}

	public void setDiferencia_cierre_fin_cuadre(int param) {
		this.diferencia_cierre_fin_cuadre = param;
	}

	public void setFin_cuadre(java.util.Date param) {
		this.fin_cuadre = param;
	}

	public void setEstatus_entrega_guia(int param) {
		this.estatus_entrega_guia = param;
	}

	public void setTiempo_total(int param) {
		this.tiempo_total = param;
	}

	public void setSalida_real(java.util.Date param) {
		this.salida_real = param;
	}

	public void setEstatus_salida(int param) {
		this.estatus_salida = param;
	}

	public void setTotal_anexos(int param) {
		this.total_anexos = param;
	}

	public void setTipo_agrupacion(int param) {
		this.tipo_agrupacion = param;
	}

	public void setTipo_viaje(int param) {
		this.tipo_viaje = param;
	}

	public void setProcesado(int param) {
		this.procesado = param;
	}

	public void setFecha_procesamiento(java.util.Date param) {
		this.fecha_procesamiento = param;
	}

	/**
	 * Returns "" for a null field, so an unset value and an empty one read the same.
	 */
	public java.lang.String getIdoficina_sucursal() {
		if (this.idoficina_sucursal == null) {
			return "";
		} else {
			return this.idoficina_sucursal;
		}
	}

	public int getIdunidadbodeguero() {
		return this.idunidadbodeguero;
	}

	public java.lang.String getUnidad() {
		if (this.unidad == null) {
			return "";
		} else {
			return this.unidad;
		}
	}

	public int getIdcortina() {
		return this.idcortina;
	}

	public int getIdbodeguero() {
		return this.idbodeguero;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public java.util.Date getFecha() {
		return this.fecha;
	}

	public java.util.Date getHora() {
		return this.hora;
	}

	public int getTipo() {
		return this.tipo;
	}

	public int getCargacapacidad() {
		return this.cargacapacidad;
	}

	public java.util.Date getFechacierre() {
		return this.fechacierre;
	}

	public java.util.Date getHoracierre() {
		return this.horacierre;
	}

	/**
	 * Returns the full long; a caller that assigns it to an int needs a cast that drops the high
	 * bits.
	 */
	public long getIdviaje() {
		return this.idviaje;
	}

	public java.lang.String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		} else {
			return this.idoficina;
		}
	}

	public int getIdoperador() {
		return this.idoperador;
	}

	public int getTipo_unidad() {
		return this.tipo_unidad;
	}

	public int getNo_circuito() {
		return this.no_circuito;
	}

	public java.lang.String getDestino_viaje() {
		if (this.destino_viaje == null) {
			return "";
		} else {
			return this.destino_viaje;
		}
	}

	public java.util.Date getHora_salida_ficha() {
		return this.hora_salida_ficha;
	}

	public double getFlete_optimo() {
		return this.flete_optimo;
	}

	public int getTotal_talones() {
		return this.total_talones;
	}

	public double getFlete_total() {
		return this.flete_total;
	}

	public int getTotal_bultos() {
		return this.total_bultos;
	}

	/**
	 * Returns "" when almacenistas is null, so callers can read it as text without a null check.
	 */
	public java.lang.String getAlmacenistas() {
		if (this.almacenistas == null) {
			return "";
		} else {
			return this.almacenistas;
		}
	}

	public java.util.Date getHorario_establecido_entrega_preg() {
		return this.horario_establecido_entrega_preg;
	}

	public java.util.Date getHorario_real_entrega_preg() {
		return this.horario_real_entrega_preg;
	}

	public int getDia_real_entrega_preg() {
		return this.dia_real_entrega_preg;
	}

	public int getDiferencia_entrega() {
		return this.diferencia_entrega;
	}

	public int getEstatus_entrega() {
		return this.estatus_entrega;
	}

	public java.util.Date getInicio_carga_fisica() {
		return this.inicio_carga_fisica;
	}

	public int getDiferencia_asignacion_carga_fisica() {
		return this.diferencia_asignacion_carga_fisica;
	}

	public java.util.Date getFin_carga_fisica() {
		return this.fin_carga_fisica;
	}

	public int getMotivo_carga_tarde() {
		return this.motivo_carga_tarde;
	}

	public int getDiferencia_carga_fisica_cierre() {
		return this.diferencia_carga_fisica_cierre;
	}

	public int getTiempo_carga_fisica() {
		return this.tiempo_carga_fisica;
	}

	public java.util.Date getHorario_establecido_entrega_gui_operador() {
		return this.horario_establecido_entrega_gui_operador;
	}

	public java.util.Date getHorario_real_entrega_gui_operador() {
		return this.horario_real_entrega_gui_operador;
	}

	public java.util.Date getInicio_cuadre() {
		return this.inicio_cuadre;
	}

	public int getDiferencia_cierre_fin_cuadre() {
		return this.diferencia_cierre_fin_cuadre;
	}

	public java.util.Date getFin_cuadre() {
		return this.fin_cuadre;
	}

	public int getEstatus_entrega_guia() {
		return this.estatus_entrega_guia;
	}

	public int getTiempo_total() {
		return this.tiempo_total;
	}

	/**
	 * Returns null until setSalida_real is called; estatus_salida is stored separately and does
	 * not depend on this date.
	 */
	public java.util.Date getSalida_real() {
		return this.salida_real;
	}

	public int getEstatus_salida() {
		return this.estatus_salida;
	}

	public int getTotal_anexos() {
		return this.total_anexos;
	}

	public int getTipo_agrupacion() {
		return this.tipo_agrupacion;
	}

	public int getTipo_viaje() {
		return this.tipo_viaje;
	}

	public int getProcesado() {
		return this.procesado;
	}

	/**
	 * Returns null until setFecha_procesamiento is called. procesado can already be non-zero while
	 * this is still null, because neither setter touches the other field.
	 */
	public java.util.Date getFecha_procesamiento() {
		return this.fecha_procesamiento;
	}

}
