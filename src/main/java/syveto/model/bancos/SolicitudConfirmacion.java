package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Modelo: SolicitudConfirmacion - Confirmacion para las solicitudes
 */
public class SolicitudConfirmacion implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private long idsolicitud;
    private int estatus;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public SolicitudConfirmacion()
    {
        //Constructor por default
    }

    /**
     * Only the id is set here. estatus stays 0 until setEstatus runs, so 0 also stands for "not
     * set".
     */
    public SolicitudConfirmacion(long idsolicitud)
    {
        this();
        this.idsolicitud = idsolicitud;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="SETTERS"> */
    public void setIdsolicitud(long idsolicitud)
    {
        this.idsolicitud = idsolicitud;
    }
    
    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public long getIdsolicitud()
    {
        return this.idsolicitud;
    }
    
    /**
     * Never null, because estatus is an int. It returns 0 for a model built without a status.
     */
    public int getEstatus()
    {
        return this.estatus;
    }
    /* </editor-fold> */
}
