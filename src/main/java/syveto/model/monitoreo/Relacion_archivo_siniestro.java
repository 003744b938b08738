/*
 * Links three identifiers and a status in one record: iddocumento, which the constructor can
 * preset, a String idfolio and an int idadjunto, each read and written through plain accessors.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Relacion_archivo_siniestro implements GenericModel
{
    private int iddocumento;
    private String idfolio;
    private int idadjunto;
    private int estatus;

    /** Constructor por Defauld */
    public Relacion_archivo_siniestro()
    {
    }

    /** Constructor de asignación de Llave Primaria */
    public Relacion_archivo_siniestro( int iddocumento )
    {
        this();
        this.iddocumento = iddocumento;
    }

    public void setIddocumento( int iddocumento )
    {
        this.iddocumento = iddocumento;
    }

    public void setIdfolio( String idfolio )
    {
        this.idfolio = idfolio;
    }

    public void setIdadjunto( int idadjunto )
    {
        this.idadjunto = idadjunto;
    }

    public void setEstatus( int estatus )
    {
        this.estatus = estatus;
    }

    public int getIddocumento()
    {
        return iddocumento;
    }

    public String getIdfolio()
    {
        // A null idfolio reads as an empty string, while the int fields read as 0 when unset, so a
        // check for a missing value differs by field type.
        if( null == idfolio )
            return "";

        return idfolio;
    }

    public int getIdadjunto()
    {
        return idadjunto;
    }

    public int getEstatus()
    {
        return estatus;
    }

}
