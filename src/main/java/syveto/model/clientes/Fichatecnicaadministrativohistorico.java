/*
 * Holds one fichatecnicaadministrativohistorico record as independent fields, filled through
 * setters after the no-argument constructor and read back through getters, with no derived values
 * and no required order of calls. Its idfichatecnica field has the same name and type as the key
 * in Fichatecnicaclientes, but nothing in either class links or checks the two.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One row of fichatecnicaadministrativohistorico, as its DAO reads and writes it. The String getters turn null into "".
 */
public class Fichatecnicaadministrativohistorico implements GenericModel {

    private int idfichatecnicaadministrativohistorico;
    private int idfichatecnica;
    private int concredito;
    /**
     * horariorevision, horariopago, fechaMod and horaMod are Date references kept exactly as
     * passed in, null included, and their getters return that same object rather than a copy.
     */
    private Date horariorevision;
    private Date horariopago;
    private String procesocobranza;
    /**
     * An int with no range check, so zero or negative values are stored as given.
     */
    private int diasretornoevidencia;
    private String sucursalretornoevi;
    private String sucursalresponsablecobro;
    private int estatus;
    private int idpersonalmod;
    /**
     * fechaMod and horaMod use a capital M, unlike the fechamod and horamod fields of the other
     * classes here, so their accessors are setFechaMod/getFechaMod and setHoraMod/getHoraMod; code
     * that maps names to accessors must match that spelling.
     */
    private Date fechaMod;
    private Date horaMod;

    public Fichatecnicaadministrativohistorico() {
    }

    public void setIdfichatecnicaadministrativohistorico(int idfichatecnicaadministrativohistorico) {
        this.idfichatecnicaadministrativohistorico = idfichatecnicaadministrativohistorico;
    }

    public void setIdfichatecnica(int idfichatecnica) {
        this.idfichatecnica = idfichatecnica;
    }

    public void setConcredito(int concredito) {
        this.concredito = concredito;
    }

    public void setHorariorevision(Date horariorevision) {
        this.horariorevision = horariorevision;
    }

    public void setHorariopago(Date horariopago) {
        this.horariopago = horariopago;
    }

    public void setProcesocobranza(String procesocobranza) {
        this.procesocobranza = procesocobranza;
    }

    public void setDiasretornoevidencia(int diasretornoevidencia) {
        this.diasretornoevidencia = diasretornoevidencia;
    }

    public void setSucursalretornoevi(String sucursalretornoevi) {
        this.sucursalretornoevi = sucursalretornoevi;
    }

    public void setSucursalresponsablecobro(String sucursalresponsablecobro) {
        this.sucursalresponsablecobro = sucursalresponsablecobro;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonalmod(int idpersonalmod) {
        this.idpersonalmod = idpersonalmod;
    }

    public void setFechaMod(Date fechaMod) {
        this.fechaMod = fechaMod;
    }

    public void setHoraMod(Date horaMod) {
        this.horaMod = horaMod;
    }

    public int getIdfichatecnicaadministrativohistorico() {
        return idfichatecnicaadministrativohistorico;
    }

    public int getIdfichatecnica() {
        return idfichatecnica;
    }

    public int getConcredito() {
        return concredito;
    }

    public Date getHorariorevision() {
        return horariorevision;
    }

    public Date getHorariopago() {
        return horariopago;
    }

    /**
     * Gives "" when procesocobranza is null, so an unset value and an empty one look the same to
     * callers.
     */
    public String getProcesocobranza() {
        if (procesocobranza == null) {
            return "";
        } else {
            return procesocobranza;
        }
    }

    public int getDiasretornoevidencia() {
        return diasretornoevidencia;
    }

    public String getSucursalretornoevi() {
        if (sucursalretornoevi == null) {
            return "";
        } else {
            return sucursalretornoevi;
        }
    }

    public String getSucursalresponsablecobro() {
        if (sucursalresponsablecobro == null) {
            return "";
        } else {
            return sucursalresponsablecobro;
        }
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonalmod() {
        return idpersonalmod;
    }

    public Date getFechaMod() {
        return fechaMod;
    }

    /**
     * Returns null until setHoraMod is called with a non-null Date.
     */
    public Date getHoraMod() {
        return horaMod;
    }
}
