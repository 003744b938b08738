/*
 * Data access for the camiones.turnos table, where each row is keyed by noeconomico. The class
 * does insert, update, delete, lookup, criteria search, join search and counting over plain JDBC.
 * Every method opens its own connection through persistencia and closes it in a finally block.
 * Most methods reset lastQuery first and then store the rendered SQL, so the caller can read back
 * the last statement and the error log shows it. Regresa_lista_personalizada builds display rows
 * for one unit type and calls Indicaestadounidad on each row, passing the result back through the
 * shared estadounidad field.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Turnos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class TurnosDao implements GenericDao<Turnos> {
    
    /**
     * Connection provider; each call to connect(server) gives a fresh connection that the calling
     * method closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server handed to persistencia.connect, injected from the binding named
     * "ServerOficina".
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, or "" if none was recorded. It is
     * per instance, so calls sharing one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.turnos";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.turnos";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.turnos WHERE noeconomico = ? ";
    /**
     * Positional insert with no column list, so the eight bound values must follow the table's
     * physical column order, with noeconomico in fourth place.
     */
    private static final String INSERT = "INSERT INTO camiones.turnos VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.turnos WHERE noeconomico = ? ";
    /**
     * noeconomico is the last placeholder because it is the WHERE key; the SET list leaves it out,
     * so this statement never changes the key.
     */
    private static final String UPDATE = "UPDATE camiones.turnos SET fechaturno = ?, horaturno = ?, idturno = ?, idtipounidad = ?, fechacita = ?, horacita = ?, idpreliqsucursal = ? WHERE noeconomico = ?";
    
    /**
     * Alert level for the row being processed in Regresa_lista_personalizada. Indicaestadounidad
     * writes it and the caller reads it back, so it works as a hand-off between the two methods.
     */
    private int estadounidad = 1;
    
    /**
     * Guice calls this constructor, passing the persistence provider and the server name bound as
     * "ServerOficina".
     */
    @Inject
    public TurnosDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the driver's affected-row count (1 on success), not a generated
     * key. It returns -1 after logging any SQLException.
     */
    @Override
    public long create(Turnos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);            
            int i = 1;                     
            // A null date or time field is bound as SQL NULL; otherwise the java.util value is
            // rebuilt as java.sql.Date or Time from its epoch milliseconds.
            pp.setDate(i++, (o.getFechaturno() != null) ? (new java.sql.Date(o.getFechaturno().getTime())) : null );
            pp.setTime(i++, (o.getHoraturno() != null) ? (new java.sql.Time(o.getHoraturno().getTime())) : null );
            pp.setInt(i++, o.getIdturno());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setDate(i++, (o.getFechacita() != null) ? (new java.sql.Date(o.getFechacita().getTime())) : null );
            pp.setTime(i++, (o.getHoracita() != null) ? (new java.sql.Time(o.getHoracita().getTime())) : null );
            pp.setInt(i++, o.getIdpreliqsucursal());
            // lastQuery is set before execution so that a failing insert is logged with its full
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by noeconomico first. If no row exists it returns -1 without writing
     * anything. Otherwise it overwrites all seven non-key columns with obj's values.
     */
    @Override
    public int edit(Turnos obj) {
        lastQuery = "";
        // The snapshot taken before the update is what getShortUpdate compares against, so the
        // lookup must run before executeUpdate.
        Turnos original = find(obj);
        if (original != null) {
            Turnos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, (o.getFechaturno() != null) ? (new java.sql.Date(o.getFechaturno().getTime())) : null);
                pp.setTime(i++, (o.getHoraturno() != null) ? (new java.sql.Time(o.getHoraturno().getTime())) : null);
                pp.setInt(i++, o.getIdturno());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setDate(i++, (o.getFechacita() != null) ? (new java.sql.Date(o.getFechacita().getTime())) : null);
                pp.setTime(i++, (o.getHoracita() != null) ? (new java.sql.Time(o.getHoracita().getTime())) : null);
                pp.setInt(i++, o.getIdpreliqsucursal());
                pp.setString(i++, o.getNoeconomico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by an UPDATE that lists only the columns that
                // changed. If nothing differed from the snapshot it becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                        Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by noeconomico only and ignores the other fields of o. It returns the number of rows
     * deleted (0 if none matched) or -1 on SQLException.
     */
    @Override
    public int remove(Turnos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by o's noeconomico. It returns a new Turnos built from that row, or null
     * when no row matches or the query fails; o itself is not filled in.
     */
    @Override
    public Turnos find(Turnos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);           
            int i = 1;        
            pp.setString(i++, o.getNoeconomico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; any further rows with the same noeconomico are
            // ignored.
            if ( rs.next() ) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SELECT text that jb produces, optionally followed by cb's criteria, and maps each
     * row through getMapFromRS. A null jb gives an empty list; any exception is logged and gives
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // With no bound values the criteria text is appended as is, with no WHERE. The
                // WHERE keyword is inserted only when there are values to bind.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column 1 with a fresh iterator over the join list, so the
                // first join's alias names this table's model.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null; 
    }
    
    
    
    /**
     * Formats the JVM's current local date as weekday, day of month, month and year with Spanish
     * abbreviations. For a Wednesday on the 7th of March it gives "MIE 7-MAR-" followed by the
     * four-digit year. On any exception it returns the exception's text instead.
     */
    public String Regresa_fecha_modulo(){
        
 Calendar obj_calendar = null;
    
    try{
        obj_calendar = Calendar.getInstance();
            // Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, which is why case 1
            // maps to "DOM".
            int diaSemana = obj_calendar.get(Calendar.DAY_OF_WEEK);
            int diaMes = obj_calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so 1 is added to make January 1 for the switch below.
            int mesAnio = obj_calendar.get(Calendar.MONTH)+1;
            int anioAnio = obj_calendar.get(Calendar.YEAR);
            String nombreDiaSemana = "";
            String nombreMesAnio = "";

            switch (diaSemana) {
                case 1: nombreDiaSemana = "DOM";
                break;
                case 2: nombreDiaSemana = "LUN";
                break;
                case 3: nombreDiaSemana = "MAR";
                break;
                case 4: nombreDiaSemana = "MIE";
                break;
                case 5: nombreDiaSemana = "JUE";
                break;
                case 6: nombreDiaSemana = "VIE";
                break;
                case 7: nombreDiaSemana = "SAB";
                break;
                default: nombreDiaSemana = "N/A";
                break;
            }

            switch (mesAnio) {
                case 1: nombreMesAnio = "ENE";
                break;
                case 2: nombreMesAnio = "FEB";
                break;
                case 3: nombreMesAnio = "MAR";
                break;
                case 4: nombreMesAnio = "ABR";
                break;
                case 5: nombreMesAnio = "MAY";
                break;
                case 6: nombreMesAnio = "JUN";
                break;
                case 7: nombreMesAnio = "JUL";
                break;
                case 8: nombreMesAnio = "AGO";
                break;
                case 9: nombreMesAnio = "SEP";
                break;
                case 10: nombreMesAnio = "OCT";
                break;
                case 11: nombreMesAnio = "NOV";
                break;
                case 12: nombreMesAnio = "DIC";
                break;
                default: nombreMesAnio = "N/A";
                break;
            }

        return nombreDiaSemana + " " + diaMes + "-" + nombreMesAnio + "-" + anioAnio;
        
    }catch(Exception e){
        return ""+e;
        
    }finally{
        
        obj_calendar = null;
    }
    }
    
    
     /**
      * Connectivity probe: it returns "1" if a COUNT query on the table returns a row and "0" if
      * connecting or querying throws. Because COUNT(*) always yields one row, "1" means the query
      * ran.
      */
     public String Regresa_prueba_simple_conexion(){

        String estado_conexion = "0";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try{

            ps = conn.prepareStatement("select count(*) from camiones.turnos");
            rs = ps.executeQuery();
            // The loop only records that at least one row came back; the count value itself is
            // never read.
            while (rs.next()){
            estado_conexion = "1";    
            }

         return estado_conexion;

        }catch(Exception e){   
            estado_conexion = "0";
            return estado_conexion;
        }finally{
        
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            rs = null;
            ps = null;
            conn = null;
    }
    }
     
     
     
     
    /**
     * Builds display rows for the turns of one unit type, adding a per-row alert level in
     * "estadounidad". It returns a map whose only key "lista" holds the rows, or null after
     * logging an exception.
     */
    public Map Regresa_lista_personalizada(int idtipounidad){

        Map respuesta = new HashMap();
        List<Map> lista = new ArrayList<Map>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        String sql = "";
        // Reset before the loop as well as per row, so no value left over from an earlier call
        // reaches the first row.
        estadounidad = 1;
        
        try{
            
            // The SQL does the display formatting. Days and months become e.g. "5-Ene", minutes
            // are padded to two digits ("9:05"), hours are not padded, and NULL or zero dates and
            // times ("0000-00-00", "00:00:00") become "". idtipounidad is concatenated into the
            // text, rows with idturno 0 or less are excluded, and rows are ordered by turn date,
            // time and idturno.
            sql = "select "
                    + "concat(day(fechaturno),'-',elt(month(fechaturno),'Ene','Feb','Mar','Abr','May','Jun','Jul','Ago','Sep','Oct','Nov','Dic')) fechaturnotab, "
                    + "concat(hour(horaturno),':',if(minute(horaturno) < 10,concat('0',minute(horaturno)),minute(horaturno))) horaturnotab, "
                    + "idturno, "
                    + "noeconomico, "
                    + "idtipounidad, if(fechacita is null,'',if(fechacita = '0000-00-00','',fechacita)) fechacita, "
                    + "if(fechacita is null,'',if(fechacita = '0000-00-00','',concat(day(fechacita),'-',elt(month(fechacita),'Ene','Feb','Mar','Abr','May','Jun','Jul','Ago','Sep','Oct','Nov','Dic')))) fechacitatab, "
                    + "if(horacita is null,'',if(horacita = '00:00:00','',horacita)) horacita, "
                    + "if(horacita is null,'',if(horacita = '00:00:00','',concat(hour(horacita),':',if(minute(horacita) < 10,concat('0',minute(horacita)),minute(horacita))))) horacitatab, "
                    + "idpreliqsucursal from camiones.turnos "
                    + "where idturno > 0 and idtipounidad = " + idtipounidad + " order by "
                    + "fechaturno, horaturno, idturno";
            
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()){


                 // Rows without a complete appointment keep level 1. The level is reset here so
                 // that a value from the previous row does not carry over.
                 estadounidad = 1;
                    // Calcula el estado de la unidad según su cita, si la tiene

                    try{
                     // Both fechacita and horacita must be non-empty strings (the SQL already
                     // turned NULL and zero values into ""). Any exception during the check or the
                     // call falls back to level 1.
                     if(!rs.getString("fechacita").equals("")){
                           if(!rs.getString("horacita").equals("")){
                    Indicaestadounidad(rs.getString("fechacita"),rs.getString("horacita"));
                           }
                    }

                    }catch(Exception e){
                    estadounidad = 1;
                    }

                Map Resultado = new HashMap();

                Resultado.put("fechaturnotab",rs.getString("fechaturnotab"));
                Resultado.put("horaturnotab",rs.getString("horaturnotab"));
                Resultado.put("idturno",rs.getInt("idturno"));
                Resultado.put("noeconomico",rs.getString("noeconomico"));
                Resultado.put("idtipounidad",rs.getInt("idtipounidad"));
                Resultado.put("fechacitatab",rs.getString("fechacitatab"));
                Resultado.put("horacitatab",rs.getString("horacitatab"));
                Resultado.put("idpreliqsucursal",rs.getInt("idpreliqsucursal"));
                // The value comes from the field, which Indicaestadounidad sets as a side effect;
                // the method's return value is not used.
                Resultado.put("estadounidad",estadounidad);

                lista.add(Resultado);

            }

           
            // All rows go into a single list under "lista"; an empty result still returns the map
            // with an empty list.
            respuesta.put("lista",lista);
            
            
         return respuesta;
        }catch(Exception e){   

            LoggerUtils.printLog(getClass(), Level.SEVERE, e, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return null;
            
        }
        finally{
        
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            rs = null;
            ps = null;
            conn = null;
    }
    }
    
    
      /**
       * Compares the appointment with the database's current date and time and sets estadounidad
       * to 1, 2 or 3, returning the same value. It uses its own connection, separate from the
       * caller's, and catches every exception, printing it and falling back to 1.
       */
      private int Indicaestadounidad(String fechacita,String horaprogramada){
           
       PreparedStatement ps_aux_1 = null;
       ResultSet rs_aux_1 = null;
       Connection conn_aux_1 = persistencia.connect(server);     
       String sql_aux = "";
       estadounidad = 1;
       
       try{
           
            // Estado de la unidad según la diferencia entre la cita y la hora actual:
            // 1: sin alerta
            // 2: faltan 10 minutos o menos para la cita
            // 3: la hora de la cita ya pasó
             sql_aux = "select "
                     + "if(substring(timediff(?, concat(current_date,' ',current_time)),1,1) is null,'',substring(timediff(?, concat(current_date,' ',current_time)),1,1)) signo, "
                     + "if(hour(timediff(?, concat(current_date,' ',current_time))) is null,0,hour(timediff(?, concat(current_date,' ',current_time)))) hora, "
                     + "if(minute(timediff(?, concat(current_date,' ',current_time))) is null,11,minute(timediff(?, concat(current_date,' ',current_time)))) minuto";
 
             // TIMEDIFF(cita, now) is negative once the appointment has passed, and the first
             // character of its text is then "-". A NULL difference becomes hour 0 and minute 11,
             // which lands in the no-alert branch.
             ps_aux_1 = conn_aux_1.prepareStatement(sql_aux);
             String fechahoracita = fechacita + " " + horaprogramada;
             // All six placeholders take the same "date time" string, because the difference is
             // computed again for each IF branch.
             for (int p = 1; p <= 6; p++) {
                 ps_aux_1.setString(p, fechahoracita);
             }
             
             rs_aux_1 = ps_aux_1.executeQuery();
	     while (rs_aux_1.next()){

                   // Example: with the appointment three minutes ago the difference is
                   // "-00:03:00", so signo is "-" and the level is 3.
                   if(rs_aux_1.getString("signo").equals("-")){
                   estadounidad = 3;
                   }else{
                        
                       // Hour is compared as the text "0". With the appointment 8 minutes ahead,
                       // hour 0 and minute 8 give level 2; 1 hour 5 minutes ahead gives hour 1 and
                       // level 1.
                       if(rs_aux_1.getString("hora").equals("0")){
                         if(rs_aux_1.getInt("minuto") <= 10){
                         estadounidad = 2;
                         }else{
                         estadounidad = 1;
                         }
                       }else{
                       estadounidad = 1;
                       }
                      
                     
                   }
                  }
               DBUtils.close(rs_aux_1);
               DBUtils.close(ps_aux_1);
           
          
            
       
       }catch(Exception e){
           System.out.print("Ocurrio el siguiente conflicto en el sistema de Viajes (Scorecard).\n Este conflicto ocurrio durante la revision del estado de la unidad con respecto al tiempo. Conflicto " + e);  
           estadounidad = 1;
       }
        finally{
        
            DBUtils.close(rs_aux_1);
            DBUtils.close(ps_aux_1);
            DBUtils.close(conn_aux_1);
            rs_aux_1 = null;
            ps_aux_1 = null;
            conn_aux_1 = null;
   }   
       
       
       return estadounidad;
   }
     
     
    /**
     * Runs SELECT * on the table, optionally followed by cb's criteria, and maps each row by
     * column name. It returns null after logging an SQLException, and an empty list when nothing
     * matches.
     */
    @Override
    public List<Turnos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Turnos o = null;
        List<Turnos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                // The same WHERE rule as the join variant applies: criteria with no bound values
                // are appended verbatim, without a WHERE keyword.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // Every row is added, since getEntityFromRS returns null only for a null ResultSet.
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if ( o != null )
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passing a null criteria means no filter, so this returns every row.
     */
    @Override
    public List<Turnos> findAll() {
        return findBy(null);
    }

    /**
     * Runs query (expected to be a count statement) with the same criteria handling as findBy. It
     * returns the first column of the first row, 0 if no row comes back, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
		Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // The count is read by position, so query must put the number in its first column.
            if ( rs.next() ) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of camiones.turnos that match cb; a null cb counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP rather than the JVM clock. It returns null
     * when no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if ( rs.next() ) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by column name, so it works for any SELECT that includes the eight
     * table columns. It does not advance the cursor, and it returns null only when rs is null.
     */
    @Override
    public Turnos getEntityFromRS(ResultSet rs) throws SQLException {
        Turnos o = null;
        if(rs != null) {
            o = new Turnos();
            o.setFechaturno(rs.getDate("fechaturno"));
            o.setHoraturno(rs.getTime("horaturno"));
            o.setIdturno(rs.getInt("idturno"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setFechacita(rs.getDate("fechacita"));
            o.setHoracita(rs.getTime("horacita"));      
            o.setIdpreliqsucursal(rs.getInt("idpreliqsucursal"));      
            return o;
        }
        return null;
    }

    /**
     * Reads this table's eight columns by position starting at index and wraps them in a ModelMap
     * under the join alias. If more joins follow, it hands the advanced index to the next join's
     * DAO. Example with two joins: this table reads columns 1 to 8 and the next DAO starts at 9.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Turnos o = null;
        if(rs != null && join != null) {
            String alias = null;
            // A caller in the recursion passes in the join it already took; at the top level the
            // first join is taken from the iterator, so that iterator position is used up here.
            if(actual != null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Turnos();
            // Positional reads require the joined SELECT to list this table's columns in exactly
            // this order.
            o.setFechaturno(rs.getDate(index++));
            o.setHoraturno(rs.getTime(index++));
            o.setIdturno(rs.getInt(index++));
            o.setNoeconomico(rs.getString(index++));
            o.setIdtipounidad(rs.getInt(index++));
            o.setFechacita(rs.getDate(index++));
            o.setHoracita(rs.getTime(index++));
            o.setIdpreliqsucursal(rs.getInt(index++));
            // Recursividad
            if(join.hasNext()) {
                // The iterator is shared across the recursion, so each level takes the next join
                // in order. A join without a DAO class stops the mapping with a RuntimeException.
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector and continues from index, which now
                // points just past this table's columns.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // The last join in the chain creates the ModelMap; each level adds its model as
                // the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // A null alias is still used as the key when neither actual nor the iterator supplied
            // a join.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds readable UPDATE text that lists only the columns whose value differs between before
     * and after, for logging in edit. Example: if only idturno changes from 3 to 5, the result is
     * the UPDATE with "idturno = ?" and the key, rendered with parameters 5 and noeconomico. It
     * returns "" if nothing differs.
     */
    private String getShortUpdate(Turnos before, Turnos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.turnos SET ";
        
        // Nullable fields are compared in two steps: equals handles a non-null before, and the
        // else-if catches a change between null and non-null in either direction. Two nulls count
        // as unchanged.
        if(before.getFechaturno() != null && !before.getFechaturno().equals(after.getFechaturno())) {
            temp += "fechaturno = ?, ";
            lista.add(after.getFechaturno()); 
        }
        else if(before.getFechaturno() != after.getFechaturno()
                && (before.getFechaturno() == null || after.getFechaturno() == null)) {
            temp += "fechaturno = ?, ";
            lista.add(after.getFechaturno()); 
        }
        
        if(before.getHoraturno() != null && !before.getHoraturno().equals(after.getHoraturno())) {
            temp += "horaturno = ?, ";
            lista.add(after.getHoraturno()); 
        }
        else if(before.getHoraturno() != after.getHoraturno()
                && (before.getHoraturno() == null || after.getHoraturno() == null)) {
            temp += "horaturno = ?, ";
            lista.add(after.getHoraturno()); 
        }
        
        if(before.getIdturno()!= after.getIdturno()) {
            temp += "idturno = ?, ";
            lista.add(after.getIdturno()); 
        }
        
        // Dereferences before's noeconomico directly, so the stored row must have a non-null key.
        if(!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico()); 
        }
        
        if(before.getIdtipounidad()!= after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad()); 
        }
        
        if(before.getFechacita() != null && !before.getFechacita().equals(after.getFechacita())) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita()); 
        }
        else if(before.getFechacita() != after.getFechacita()
                && (before.getFechacita() == null || after.getFechacita() == null)) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita()); 
        }
        
        if(before.getHoracita() != null && !before.getHoracita().equals(after.getHoracita())) {
            temp += "horacita = ?, ";
            lista.add(after.getHoracita()); 
        }
        else if(before.getHoracita() != after.getHoracita()
                && (before.getHoracita() == null || after.getHoracita() == null)) {
            temp += "horacita = ?, ";
            lista.add(after.getHoracita()); 
        }
        
        if(before.getIdpreliqsucursal()!= after.getIdpreliqsucursal()) {
            temp += "idpreliqsucursal = ?, ";
            lista.add(after.getIdpreliqsucursal()); 
        }
        
        // If no column was added, the text still equals the prefix, and the method falls through
        // to return "".
        if(!temp.equals("UPDATE camiones.turnos SET ")) {
            // Removes the trailing ", " left by the last column added, before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE noeconomico = ?";
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp, lista); 
        }
        return "";
    }

}
