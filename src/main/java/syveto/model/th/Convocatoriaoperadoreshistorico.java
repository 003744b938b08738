/*
 * Mutable data holder with exactly the same fields, types and code lists as
 * Convocatoriaoperadores, keyed by its own long id. The two classes share no parent beyond
 * GenericModel and have no copy method, so moving a row between them means calling each getter and
 * setter pair in turn. A field added to one class must be added to the other by hand to keep them
 * matched.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Convocatoriaoperadoreshistorico  implements GenericModel {

    /**
     * id is this row's own key; nothing here ties it to the id of a Convocatoriaoperadores row, so
     * a copied row carries a different id unless a caller sets it.
     */
    private long id;
    /**
     * Llave que une con convocatoria preoperadores
     */
    private long idconvpreoperador;
    /**
     * Pudiera ser ID operador
     */
    private long idconvoperador;
    private long idcandidato;
    private int tiporeclutamiento;
    /**
     * 1 Autobus
     * 2 tractocamion
     * 3 ambos
     * 4 Empleado
     */
    private int tipounidad;
    /**
     * administracion, licencia and tiporeclutamiento are plain ints with no codes listed, and they
     * are stored as given.
     */
    private int administracion;
    /**
     * cita and the modification Dates are stored by reference, so a Date object shared with a live
     * Convocatoriaoperadores row changes in both rows if it is mutated.
     */
    private Date cita;
    private int licencia;
    /**
     * 1 Nuevo
     * 2 Cancelado
     * 3 Rechazado
     * 4 Titular Nuevo
     * 5 Titular antiguo
     * 6 oficial nuevo
     * 7 En revisión
     * 8 Eventual
     */
    private int estatus;
    private Date fechamod;
    private Date horamod;
    private int modificadopor;
    /**
     * 1 corresponde al proceso principal
     * 2 corresponde a preasignados y es el segundo apartado de los operadores
     * 3 corresponde a area de empleados y es el tercer apartado
     * 4 corresponde a finalizados y es el cuarto apartado
     */
    private int proceso;
    public Convocatoriaoperadoreshistorico() {
    }

/**
 * Sets only the key after the no-arg constructor; all other fields keep 0 or null.
 */
public Convocatoriaoperadoreshistorico(long id) {
  this();
  this.id = id;
}

    public void setId(long id) {
        this.id = id;
    }

    public void setIdconvpreoperador(long idconvpreoperador) {
        this.idconvpreoperador = idconvpreoperador;
    }

    public void setIdconvoperador(long idconvoperador) {
        this.idconvoperador = idconvoperador;
    }

    public void setIdcandidato(long idcandidato) {
        this.idcandidato = idcandidato;
    }

    public void setTiporeclutamiento(int tiporeclutamiento) {
        this.tiporeclutamiento = tiporeclutamiento;
    }

    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public void setAdministracion(int administracion) {
        this.administracion = administracion;
    }

    public void setCita(Date cita) {
        this.cita = cita;
    }

    public void setLicencia(int licencia) {
        this.licencia = licencia;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setModificadopor(int modificadopor) {
        this.modificadopor = modificadopor;
    }

    /**
     * Any int is accepted; 0, the default, matches none of the documented proceso values.
     */
    public void setProceso(int proceso) {
        this.proceso = proceso;
    }

    public long getId() {
        return id;
    }

    public long getIdconvpreoperador() {
        return idconvpreoperador;
    }

    public long getIdconvoperador() {
        return idconvoperador;
    }

    public long getIdcandidato() {
        return idcandidato;
    }

    public int getTiporeclutamiento() {
        return tiporeclutamiento;
    }

    public int getTipounidad() {
        return tipounidad;
    }

    public int getAdministracion() {
        return administracion;
    }

    public Date getCita() {
        return cita;
    }

    public int getLicencia() {
        return licencia;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getModificadopor() {
        return modificadopor;
    }

    public int getProceso() {
        return proceso;
    }
}
