/*
 * Carries one flat record of identifiers, counters, a double amount, integer codes and Date values
 * as mutable fields, and does nothing beyond storing and returning them. The two-argument
 * constructor fills only the String and int pair it receives. Every other field is filled one call
 * at a time through its setter, in any order. Setters accept any value without checks, and getters
 * return values as stored, except the five String getters, which turn null into the empty string.
 * Unset numbers therefore read as 0 or 0.0, and unset Date fields read as null.
 */
package syveto.model.central;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Nothing here is synchronized, so an instance shared between threads needs outside locking
 * whenever a setter may run.
 */
public class Unidadbodeguero_descarga implements GenericModel {
    
    /**
     * With idunidadbodeguero, this is one of the two values the second constructor takes; the
     * class does not check that either is set, non-empty or unique.
     */
    private  String idoficina_sucursal;
    private  int idunidadbodeguero;
    private  String unidad;
    private  int idcortina;
    private  int idbodeguero;
    private  int estatus;
    private  int idpersonal;
    /**
     * Date and time of day sit in two separate Date fields, fecha and hora, and the class never
     * combines or compares them; fechacierre and horacierre are split the same way.
     */
    private  Date fecha;
    private  Date hora;
    private  int tipo;
    private  int cargacapacidad;
    private  Date fechacierre;
    private  Date horacierre;
    /**
     * This is the only long field, so its setter and getter keep values above the int range, such
     * as 3000000000, without truncation.
     */
    private  long idviaje;
    private  String idoficina;
    private  int idoperador;
    private  int tipo_unidad;
    private  String tipo_sucursal;
    private  String origen_viaje;
    /**
     * Held as a double, so an amount such as 0.10 is stored as the nearest binary fraction, and
     * totals summed from it may differ from exact decimal arithmetic in the last digits.
     */
    private  double flete;
    private  int total_talones;
    private  int total_bultos;
    private  Date horario_llegada_programada;
    private  Date horario_real_llegada;
    private  int estatus_llegada;
    private  Date horario_recuperacion;
    /**
     * This field and the other diferencia_ and tiempo_ int fields are only stored: no code here
     * derives them from the Date fields, so they stay 0 until a setter runs and can disagree with
     * those dates.
     */
    private  int diferencia_asignacion_llegada;
    private  Date inicio_fisica;
    private  Date fin_fisica;
    private  int diferencia_llegada_fisica;
    private  int diferencia_asignacion_fisica;
    private  int tiempo_fisica;
    private  int estatus_descarga;
    private  int motivo_descarga_tarde;
    private  int diferencia_descarga_fisica_cierre;
    private  int tiempo_total_dercarga;
    private  int estatus_descarga_total;
    private  int tipo_agrupacion;
    /**
     * procesado and fecha_procesamiento are set independently, and setting one does not update the
     * other.
     */
    private  int procesado;
    private  Date fecha_procesamiento;
    private  int dia_llegada_programada;
    private  int no_circuito;
    
    /**
     * Leaves every String and Date field null, every int and long field 0, and flete 0.0.
     */
    public Unidadbodeguero_descarga() {    
    }
    
    public Unidadbodeguero_descarga(String idoficina_sucursal, int idunidadbodeguero) {
    	// Runs the no-arg constructor first, so any setup placed there also applies before the two
    	// values are assigned.
    	this();
    	this.idoficina_sucursal = idoficina_sucursal;
    	this.idunidadbodeguero = idunidadbodeguero;
    }

    // Setters 

    public void setIdoficina_sucursal(String idoficina_sucursal) {
    	// Stores the argument as given, null included; getIdoficina_sucursal later reports a
    	// stored null as the empty string.
    	this.idoficina_sucursal = idoficina_sucursal;
    }
    
    public void setIdunidadbodeguero(int idunidadbodeguero) {
    	this.idunidadbodeguero = idunidadbodeguero;
    }
    
    public void setUnidad(String unidad) {
    	this.unidad = unidad;
    }
    
    public void setIdcortina(int idcortina) {
    	this.idcortina = idcortina;
    }
    
    public void setIdbodeguero(int idbodeguero) {
    	this.idbodeguero = idbodeguero;
    }
    
    public void setEstatus(int estatus) {
    	this.estatus = estatus;
    }
    
    public void setIdpersonal(int idpersonal) {
    	this.idpersonal = idpersonal;
    }
    
    /**
     * Keeps the caller's Date object itself, not a copy, so mutating that object afterwards
     * changes what getFecha returns.
     */
    public void setFecha(Date fecha) {
    	this.fecha = fecha;
    }
    
    public void setHora(Date hora) {
    	this.hora = hora;
    }
    
    public void setTipo(int tipo) {
    	this.tipo = tipo;
    }
    
    public void setCargacapacidad(int cargacapacidad) {
    	this.cargacapacidad = cargacapacidad;
    }
    
    public void setFechacierre(Date fechacierre) {
    	this.fechacierre = fechacierre;
    }
    
    public void setHoracierre(Date horacierre) {
    	this.horacierre = horacierre;
    }
    
    public void setIdviaje(long idviaje) {
    	this.idviaje = idviaje;
    }
    
    public void setIdoficina(String idoficina) {
    	this.idoficina = idoficina;
    }
    
    public void setIdoperador(int idoperador) {
    	this.idoperador = idoperador;
    }
    
    public void setTipo_unidad(int tipo_unidad) {
    	this.tipo_unidad = tipo_unidad;
    }
    
    public void setTipo_sucursal(String tipo_sucursal) {
    	this.tipo_sucursal = tipo_sucursal;
    }
    
    public void setOrigen_viaje(String origen_viaje) {
    	this.origen_viaje = origen_viaje;
    }
    
    public void setFlete(double flete) {
    	this.flete = flete;
    }
    
    public void setTotal_talones(int total_talones) {
    	this.total_talones = total_talones;
    }
    
    public void setTotal_bultos(int total_bultos) {
    	this.total_bultos = total_bultos;
    }
    
    public void setHorario_llegada_programada(Date horario_llegada_programada) {
    	this.horario_llegada_programada = horario_llegada_programada;
    }
    
    public void setHorario_real_llegada(Date horario_real_llegada) {
    	this.horario_real_llegada = horario_real_llegada;
    }
    
    public void setEstatus_llegada(int estatus_llegada) {
    	this.estatus_llegada = estatus_llegada;
    }
    
    public void setHorario_recuperacion(Date horario_recuperacion) {
    	this.horario_recuperacion = horario_recuperacion;
    }
    
    public void setDiferencia_asignacion_llegada(int diferencia_asignacion_llegada) {
    	this.diferencia_asignacion_llegada = diferencia_asignacion_llegada;
    }
    
    public void setInicio_fisica(Date inicio_fisica) {
    	this.inicio_fisica = inicio_fisica;
    }
    
    public void setFin_fisica(Date fin_fisica) {
    	this.fin_fisica = fin_fisica;
    }
    
    public void setDiferencia_llegada_fisica(int diferencia_llegada_fisica) {
    	this.diferencia_llegada_fisica = diferencia_llegada_fisica;
    }
    
    public void setDiferencia_asignacion_fisica(int diferencia_asignacion_fisica) {
    	this.diferencia_asignacion_fisica = diferencia_asignacion_fisica;
    }
    
    public void setTiempo_fisica(int tiempo_fisica) {
    	this.tiempo_fisica = tiempo_fisica;
    }
    
    public void setEstatus_descarga(int estatus_descarga) {
    	this.estatus_descarga = estatus_descarga;
    }
    
    public void setMotivo_descarga_tarde(int motivo_descarga_tarde) {
    	this.motivo_descarga_tarde = motivo_descarga_tarde;
    }
    
    public void setDiferencia_descarga_fisica_cierre(int diferencia_descarga_fisica_cierre) {
    	this.diferencia_descarga_fisica_cierre = diferencia_descarga_fisica_cierre;
    }
    
    public void setTiempo_total_dercarga(int tiempo_total_dercarga) {
    	this.tiempo_total_dercarga = tiempo_total_dercarga;
    }
    
    public void setEstatus_descarga_total(int estatus_descarga_total) {
    	this.estatus_descarga_total = estatus_descarga_total;
    }
    
    public void setTipo_agrupacion(int tipo_agrupacion) {
    	this.tipo_agrupacion = tipo_agrupacion;
    }
    
    public void setProcesado(int procesado) {
    	this.procesado = procesado;
    }
    
    public void setFecha_procesamiento(Date fecha_procesamiento) {
    	this.fecha_procesamiento = fecha_procesamiento;
    }
    
    public void setDia_llegada_programada(int dia_llegada_programada) {
    	this.dia_llegada_programada = dia_llegada_programada;
    }
    
    public void setNo_circuito(int no_circuito) {
    	this.no_circuito = no_circuito;
    }

    // Getters 

    public String getIdoficina_sucursal() {
        // A null field comes back as "", so callers can use String methods on the result directly;
        // a field explicitly set to "" reads the same, so this getter cannot tell the two cases
        // apart.
        if (idoficina_sucursal == null) return "";
    	return idoficina_sucursal;
    }
    
    public int getIdunidadbodeguero() {
    	return idunidadbodeguero;
    }
    
    public String getUnidad() {
        if (unidad == null) return "";
    	return unidad;
    }
    
    public int getIdcortina() {
    	return idcortina;
    }
    
    public int getIdbodeguero() {
    	return idbodeguero;
    }
    
    public int getEstatus() {
    	return estatus;
    }
    
    public int getIdpersonal() {
    	return idpersonal;
    }
    
    /**
     * Returns the stored reference, or null when never set; unlike the String getters there is no
     * substitute default, so callers must check for null.
     */
    public Date getFecha() {
    	return fecha;
    }
    
    public Date getHora() {
    	return hora;
    }
    
    public int getTipo() {
    	return tipo;
    }
    
    public int getCargacapacidad() {
    	return cargacapacidad;
    }
    
    public Date getFechacierre() {
    	return fechacierre;
    }
    
    public Date getHoracierre() {
    	return horacierre;
    }
    
    public long getIdviaje() {
    	return idviaje;
    }
    
    public String getIdoficina() {
        if (idoficina == null) return "";
    	return idoficina;
    }
    
    public int getIdoperador() {
    	return idoperador;
    }
    
    public int getTipo_unidad() {
    	return tipo_unidad;
    }
    
    public String getTipo_sucursal() {
        if (tipo_sucursal == null) return "";
    	return tipo_sucursal;
    }
    
    public String getOrigen_viaje() {
        if (origen_viaje == null) return "";
    	return origen_viaje;
    }
    
    public double getFlete() {
    	return flete;
    }
    
    public int getTotal_talones() {
    	return total_talones;
    }
    
    public int getTotal_bultos() {
    	return total_bultos;
    }
    
    public Date getHorario_llegada_programada() {
    	return horario_llegada_programada;
    }
    
    /**
     * Returns exactly what the caller stored; nothing here compares it with
     * horario_llegada_programada or updates estatus_llegada.
     */
    public Date getHorario_real_llegada() {
    	return horario_real_llegada;
    }
    
    public int getEstatus_llegada() {
    	return estatus_llegada;
    }
    
    public Date getHorario_recuperacion() {
    	return horario_recuperacion;
    }
    
    public int getDiferencia_asignacion_llegada() {
    	return diferencia_asignacion_llegada;
    }
    
    public Date getInicio_fisica() {
    	return inicio_fisica;
    }
    
    public Date getFin_fisica() {
    	return fin_fisica;
    }
    
    public int getDiferencia_llegada_fisica() {
    	return diferencia_llegada_fisica;
    }
    
    public int getDiferencia_asignacion_fisica() {
    	return diferencia_asignacion_fisica;
    }
    
    public int getTiempo_fisica() {
    	return tiempo_fisica;
    }
    
    public int getEstatus_descarga() {
    	return estatus_descarga;
    }
    
    public int getMotivo_descarga_tarde() {
    	return motivo_descarga_tarde;
    }
    
    public int getDiferencia_descarga_fisica_cierre() {
    	return diferencia_descarga_fisica_cierre;
    }
    
    /**
     * Returns the stored int as is; no total is computed from tiempo_fisica or the other timing
     * fields.
     */
    public int getTiempo_total_dercarga() {
    	return tiempo_total_dercarga;
    }
    
    public int getEstatus_descarga_total() {
    	return estatus_descarga_total;
    }
    
    public int getTipo_agrupacion() {
    	return tipo_agrupacion;
    }
    
    public int getProcesado() {
    	return procesado;
    }
    
    public Date getFecha_procesamiento() {
    	return fecha_procesamiento;
    }
    
    public int getDia_llegada_programada() {
    	return dia_llegada_programada;
    }
    
    /**
     * A plain int that reads 0 when never set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    public int getNo_circuito() {
    	return no_circuito;
    }

}
