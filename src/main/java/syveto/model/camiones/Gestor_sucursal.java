/*
 * Carries one row linking a person to a branch with a gestor folio, plus who changed it, when, and
 * a status value, as a mutable holder implementing syveto.core.GenericModel. Values pass through
 * the setters and getters unchanged; only getFolio_gestor replaces null.
 */
package syveto.model.camiones;

//Clase POJO para la tabla de gestores por sucursal
public class Gestor_sucursal implements syveto.core.GenericModel{
    // campos
    private int idgestor_sucursal;
    /**
     * idpersonal and idpersonalmod are separate person ids, and nothing here relates or
     * synchronizes them; each is set only through its own setter.
     */
    private int idpersonal;
    private int idsucursal_gestoria;
    private String folio_gestor;
    private int idpersonalmod;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    private int estatus;
    
    
    public Gestor_sucursal(){
         //Constructor vacio de la clase
    }
    //Constructor inicializado
    public Gestor_sucursal(int idgestor_sucursal){
        // Only the key idgestor_sucursal is set here. The other ints stay 0, folio_gestor stays
        // null, and both dates stay null.
        this();
        this.idgestor_sucursal = idgestor_sucursal;
    }
    //Getters
    public int getIdgestor_sucursal(){
        return this.idgestor_sucursal;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public int getIdsucursal_gestoria(){
        return this.idsucursal_gestoria;
    }
    
    /**
     * A null folio is returned as an empty string, so getFolio_gestor never returns null.
     */
    public String getFolio_gestor(){
        if(this.folio_gestor == null )
            return "";
        return this.folio_gestor;
    }
    
    public int getIdpersonalmod(){
        return this.idpersonalmod;
    }
    
    public java.util.Date getFechamod(){
        return this.fechamod;
    }
    
    public java.util.Date getHoramod(){
        return this.horamod;
    }
    
    public int getEstatus(){
        return this.estatus;
    }
    
    
    //Setter
    public void setIdgestor_sucursal(int idgestor_sucursal){
        this.idgestor_sucursal = idgestor_sucursal;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setIdsucursal_gestoria(int idsucursal_gestoria){
        this.idsucursal_gestoria = idsucursal_gestoria;
    }
    
    public void setFolio_gestor(String folio_gestor){
        this.folio_gestor = folio_gestor;
    }
    
    public void setIdpersonalmod(int idpersonalmod){
        this.idpersonalmod = idpersonalmod;
    }
    
    public void setFechamod(java.util.Date fechamod){
        this.fechamod = fechamod;
    }
    
    public void setHoramod(java.util.Date horamod){
        this.horamod = horamod;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
}//Fin clase
