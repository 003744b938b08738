package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Class: Preliqsucursalcorpo
 */
public class Preliqsucursalcorpo implements GenericModel {

    /**
     * idPreliqSucursal
     */
    private int idpreliqsucursal;
    
    /**
     * unidad
     */
    private int unidad;
    
    /**
     * tipoUnidad
     */
    private int tipounidad;
    
    /**
     * idOperador
     */
    private int idoperador;
    
    /**
     * fechaInicio
     */
    private Date fechainicio;
    
    /**
     * fechaFin
     */
    private Date fechafin;
    
    /**
     * liberacion
     */
    private int liberacion;
    
    /**
     * bitacora
     */
    private int bitacora;
    
    /**
     * ultimaLiq
     */
    private Date ultimaliq;
    
    /**
     * dias
     */
    private int dias;
    
    /**
     * flete
     */
    private double flete;
    
    /**
     * kmts
     */
    private double kmts;
    
    /**
     * estatus
     */
    private int estatus;
    
    /**
     * observaciones
     */
    private String observaciones;
    
    /**
     * idPersonal
     */
    private int idpersonal;
    
    /**
     * fechaEntrada
     */
    private Date fechaentrada;
    
    /**
     * idTurno
     */
    private int idturno;
    
    /**
     * fechaTurno
     */
    private Date fechaturno;
    
    /**
     * idPersonaTurno
     */
    private int idpersonaturno;
    
    /**
     * viajeAsignado
     */
    private int viajeasignado;
    
    /**
     * idEntrada
     */
    private long identrada;
    
    /**
     * idSucursal
     */
    private String idsucursal;
    

    
    /**
     * Preliqsucursalcorpo Constructor por defecto
     */
    public Preliqsucursalcorpo() {
    }


    /**
     * Preliqsucursalcorpo Constructor que recibe los valores del primary key
     */
    public Preliqsucursalcorpo(int idpreliqsucursal, String idsucursal) {
        // The key has two parts: the numeric id plus the idsucursal string. Two rows may share
        // idpreliqsucursal as long as idsucursal differs.
        this();
        // Here the id is an int. Values above 2,147,483,647 do not fit, while Preliqsucursal holds
        // the same id as a long.
        this.idpreliqsucursal = idpreliqsucursal;
        // A null idsucursal is stored as is, but getIdsucursal reports it as "".
        this.idsucursal = idsucursal;
    }


    /**
     * Metodo que define la propiedad idPreliqSucursal
     */
    public void setIdpreliqsucursal(int idpreliqsucursal) {
        this.idpreliqsucursal = idpreliqsucursal;
    }


    /**
     * Metodo que define la propiedad unidad
     */
    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }


    /**
     * Metodo que define la propiedad tipoUnidad
     */
    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }


    /**
     * Metodo que define la propiedad idOperador
     */
    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }


    /**
     * Metodo que define la propiedad fechaInicio
     */
    public void setFechainicio(Date fechainicio) {
        // The Date reference is stored, not copied, so later changes to the caller's object affect
        // this record.
        this.fechainicio = fechainicio;
    }


    /**
     * Metodo que define la propiedad fechaFin
     */
    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }


    /**
     * Metodo que define la propiedad liberacion
     */
    public void setLiberacion(int liberacion) {
        this.liberacion = liberacion;
    }


    /**
     * Metodo que define la propiedad bitacora
     */
    public void setBitacora(int bitacora) {
        this.bitacora = bitacora;
    }


    /**
     * Metodo que define la propiedad ultimaLiq
     */
    public void setUltimaliq(Date ultimaliq) {
        this.ultimaliq = ultimaliq;
    }


    /**
     * Metodo que define la propiedad dias
     */
    public void setDias(int dias) {
        this.dias = dias;
    }


    /**
     * Metodo que define la propiedad flete
     */
    public void setFlete(double flete) {
        // flete and kmts are doubles, so 0.1 + 0.2 yields 0.30000000000000004. Compare money and
        // distance values with a tolerance, not with ==.
        this.flete = flete;
    }


    /**
     * Metodo que define la propiedad kmts
     */
    public void setKmts(double kmts) {
        this.kmts = kmts;
    }


    /**
     * Metodo que define la propiedad estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }


    /**
     * Metodo que define la propiedad observaciones
     */
    public void setObservaciones(String observaciones) {
        // null is stored here, and the getter turns it into "".
        this.observaciones = observaciones;
    }


    /**
     * Metodo que define la propiedad idPersonal
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }


    /**
     * Metodo que define la propiedad fechaEntrada
     */
    public void setFechaentrada(Date fechaentrada) {
        this.fechaentrada = fechaentrada;
    }


    /**
     * Metodo que define la propiedad idTurno
     */
    public void setIdturno(int idturno) {
        this.idturno = idturno;
    }


    /**
     * Metodo que define la propiedad fechaTurno
     */
    public void setFechaturno(Date fechaturno) {
        this.fechaturno = fechaturno;
    }


    /**
     * Metodo que define la propiedad idPersonaTurno
     */
    public void setIdpersonaturno(int idpersonaturno) {
        this.idpersonaturno = idpersonaturno;
    }


    /**
     * Metodo que define la propiedad viajeAsignado
     */
    public void setViajeasignado(int viajeasignado) {
        this.viajeasignado = viajeasignado;
    }


    /**
     * Metodo que define la propiedad idEntrada
     */
    public void setIdentrada(long identrada) {
        this.identrada = identrada;
    }


    /**
     * Metodo que define la propiedad idSucursal
     */
    public void setIdsucursal(String idsucursal) {
        this.idsucursal = idsucursal;
    }


    /**
     * Metodo que obtiene la propiedad idPreliqSucursal
     */
    public int getIdpreliqsucursal() {
        return this.idpreliqsucursal;
    }


    /**
     * Metodo que obtiene la propiedad unidad
     */
    public int getUnidad() {
        return this.unidad;
    }


    /**
     * Metodo que obtiene la propiedad tipoUnidad
     */
    public int getTipounidad() {
        return this.tipounidad;
    }


    /**
     * Metodo que obtiene la propiedad idOperador
     */
    public int getIdoperador() {
        return this.idoperador;
    }


    /**
     * Metodo que obtiene la propiedad fechaInicio
     */
    public Date getFechainicio() {
        // This returns the stored Date reference, which may be null. Mutating it alters this
        // record.
        return this.fechainicio;
    }


    /**
     * Metodo que obtiene la propiedad fechaFin
     */
    public Date getFechafin() {
        return this.fechafin;
    }


    /**
     * Metodo que obtiene la propiedad liberacion
     */
    public int getLiberacion() {
        return this.liberacion;
    }


    /**
     * Metodo que obtiene la propiedad bitacora
     */
    public int getBitacora() {
        return this.bitacora;
    }


    /**
     * Metodo que obtiene la propiedad ultimaLiq
     */
    public Date getUltimaliq() {
        return this.ultimaliq;
    }


    /**
     * Metodo que obtiene la propiedad dias
     */
    public int getDias() {
        return this.dias;
    }


    /**
     * Metodo que obtiene la propiedad flete
     */
    public double getFlete() {
        return this.flete;
    }


    /**
     * Metodo que obtiene la propiedad kmts
     */
    public double getKmts() {
        return this.kmts;
    }


    /**
     * Metodo que obtiene la propiedad estatus
     */
    public int getEstatus() {
        return this.estatus;
    }


    /**
     * Metodo que obtiene la propiedad observaciones
     */
    public String getObservaciones() {
        // null comes back as "", so a blank remark and an unset one look the same to callers.
        if (this.observaciones == null) {
            return "";
        };
        return this.observaciones;
    }


    /**
     * Metodo que obtiene la propiedad idPersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }


    /**
     * Metodo que obtiene la propiedad fechaEntrada
     */
    public Date getFechaentrada() {
        return this.fechaentrada;
    }


    /**
     * Metodo que obtiene la propiedad idTurno
     */
    public int getIdturno() {
        return this.idturno;
    }


    /**
     * Metodo que obtiene la propiedad fechaTurno
     */
    public Date getFechaturno() {
        return this.fechaturno;
    }


    /**
     * Metodo que obtiene la propiedad idPersonaTurno
     */
    public int getIdpersonaturno() {
        return this.idpersonaturno;
    }


    /**
     * Metodo que obtiene la propiedad viajeAsignado
     */
    public int getViajeasignado() {
        return this.viajeasignado;
    }


    /**
     * Metodo que obtiene la propiedad idEntrada
     */
    public long getIdentrada() {
        return this.identrada;
    }


    /**
     * Metodo que obtiene la propiedad idSucursal
     */
    public String getIdsucursal() {
        // A null branch key reads back as "". Code that checks the key part must therefore treat
        // "" as absent.
        if (this.idsucursal == null) {
            return "";
        };
        return this.idsucursal;
    }


}
