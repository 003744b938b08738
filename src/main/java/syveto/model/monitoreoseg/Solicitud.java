/*
 * Holds one record identified by idsol, carrying idemp and idcliente, origen and destino, separate
 * fechasal and horasal dates, estatus, datosadic, fechamod, folio, tipoviaje and fechaentrega.
 * Setters store values without checks. The four String getters (origen, destino, datosadic, folio)
 * return "" for null, and the four Date getters return whatever reference was set, null included.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud implements GenericModel {
    private long idsol;
    private long idemp;
    private long idcliente;
    private String origen;
    private String destino;
    private Date fechasal;
    /**
     * horasal is held apart from fechasal, and nothing in this class keeps the two consistent when
     * only one is updated.
     */
    private Date horasal;
    private int estatus;
    private String datosadic;
    private Date fechamod;
    private String folio;
    private int tipoviaje;
    private Date fechaentrega;

    public Solicitud() {}

    /**
     * Sets only idsol; idemp, idcliente, estatus and tipoviaje start at 0 and all Strings and
     * Dates at null. For example, new Solicitud(10).getFolio() returns "" and getFechasal()
     * returns null.
     */
    public Solicitud( long idsol ) {
        this();
        this.idsol = idsol;
    }

    public void setIdsol( long idsol ){
        this.idsol = idsol;
    }

    public void setIdemp( long idemp ){
        this.idemp = idemp;
    }

    public void setIdcliente( long idcliente ){
        this.idcliente = idcliente;
    }

    public void setOrigen( String origen ){
        this.origen = origen;
    }

    public void setDestino( String destino ){
        this.destino = destino;
    }

    public void setFechasal( Date fechasal ){
        this.fechasal = fechasal;
    }

    public void setHorasal( Date horasal ){
        this.horasal = horasal;
    }

    public void setEstatus( int estatus ){
        this.estatus = estatus;
    }

    public void setDatosadic( String datosadic ){
        this.datosadic = datosadic;
    }

    public void setFechamod( Date fechamod ){
        this.fechamod = fechamod;
    }

    public void setFolio( String folio ){
        this.folio = folio;
    }

    public void setTipoviaje( int tipoviaje ){
        this.tipoviaje = tipoviaje;
    }

    public void setFechaentrega( Date fechaentrega ){
        this.fechaentrega = fechaentrega;
    }

    public long getIdsol(){
        return this.idsol;
    }

    public long getIdemp(){
        return this.idemp;
    }

    public long getIdcliente(){
        return this.idcliente;
    }

    public String getOrigen(){
        if( this.origen == null ) return "";
        return this.origen;
    }

    public String getDestino(){
        if( this.destino == null ) return "";
        return this.destino;
    }

    public Date getFechasal(){
        return this.fechasal;
    }

    public Date getHorasal(){
        return this.horasal;
    }

    public int getEstatus(){
        return this.estatus;
    }

    public String getDatosadic(){
        if( this.datosadic == null ) return "";
        return this.datosadic;
    }

    public Date getFechamod(){
        return this.fechamod;
    }

    /**
     * Returning "" for an unset folio means an empty result cannot tell an unset folio from one
     * set to "".
     */
    public String getFolio(){
        if( this.folio == null ) return "";
        return this.folio;
    }

    public int getTipoviaje(){
        return this.tipoviaje;
    }

    public Date getFechaentrega(){
        return this.fechaentrega;
    }
}
