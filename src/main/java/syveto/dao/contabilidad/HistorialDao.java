/*
 * Reads and writes rows of the contabilidad.historial table as Historial objects, where each row
 * is keyed by the four columns no_talon, fecha, hora and idoficina. Every public operation opens
 * its own connection to the injected server name, binds values through PreparedParams in the order
 * of its SQL, and closes the statement, result set and connection in a finally block. The one
 * state shared across calls is lastQuery: each operation clears it, then stores the SQL with its
 * values filled in, so the catch block can log it and callers can read it later through
 * getLastQuery. Query methods log errors and return -1 or null instead of throwing; only the
 * row-mapping methods let exceptions reach their caller. Join queries chain through getMapFromRS,
 * which hands each row on to the DAO of the next join, obtained from the injector.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Historial;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class HistorialDao implements GenericDao<Historial> {

    /**
     * Source of connections; each method calls connect(server) itself and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, bound by the injector from the name
     * Server13.
     */
    protected String server;
    /**
     * SQL of the most recent operation with its values filled in; catch blocks log it, so each
     * method sets it before executing.
     */
    protected String lastQuery = "";

    //Lista de sentencias para esta tabla
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.historial", 
    									FIND_BY_BASE = "SELECT * FROM contabilidad.historial",
                                        FIND_BY_ID    = FIND_BY_BASE + " WHERE no_talon = ? AND fecha = ? AND hora = ? AND idoficina = ? ",
                                        INSERT	      = "INSERT INTO contabilidad.historial VALUES (?,?,?,?,?,?,?,?,?)",
                                        DELETE 	      = "DELETE FROM contabilidad.historial WHERE no_talon = ? AND fecha = ? AND hora = ? AND idoficina = ? ",
                                        UPDATE 	      = "UPDATE contabilidad.historial SET tip_mov = ?, referencia = ?, importe = ?, usuario = ?, observacion = ? WHERE no_talon = ? AND fecha = ? AND hora = ? AND idoficina = ?";

    /**
     * The injector supplies both arguments; no connection is opened here, only inside the
     * individual operations.
     */
    @Inject
    public HistorialDao(Persistencia persistencia, @Named("Server13") String server) { 
         this.persistencia = persistencia;  
         this.server = server;           
    }


    /**
     * Returns the text left by the last call on this instance; after edit it is the shortened
     * UPDATE, and after an edit whose find returned null it is still the SELECT.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts without a column list, so the nine values must follow the table's own column order:
     * no_talon, tip_mov, referencia, importe, fecha, hora, usuario, observacion, idoficina.
     * Returns the row count from executeUpdate (1 for a normal insert), not a generated key, and
     * -1 after an SQLException.
     */
    @Override
    public long create(Historial o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained before the try block, so the finally block closes it whatever happens after
        // this point.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //indice para los campos de tabla
            
            pp.setLong(i++, o.getNo_talon());
            pp.setString(i++, o.getTip_mov());
            pp.setLong(i++, o.getReferencia());
            pp.setDouble(i++, o.getImporte());
            // java.util.Date values are narrowed to java.sql.Date and Time through their
            // millisecond value; a null date or time is passed on as null.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getUsuario());
            pp.setString(i++, o.getObservacion());
            pp.setString(i++, o.getIdoficina());

            // Rendered before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key; 

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the non-key columns of the row matched by the four key fields of obj. The row is
     * first read with find, both to return -1 without touching the table when it is missing and to
     * keep the old values for the log text that getShortUpdate builds.
     */
    @Override
    public int edit(Historial obj) {
        lastQuery = "";
        // find opens and closes its own connection before this method opens another, so the read
        // and the update run on two separate connections.
        Historial original = find(obj);
        if (original !=null) {
            Historial o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; //indice para los campos de tabla
                
                // Parameter order mirrors UPDATE: the five SET columns, then the four WHERE keys;
                // swapping them would write key values into data columns.
                pp.setString(i++, o.getTip_mov());
                pp.setLong(i++, o.getReferencia());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getUsuario());
                pp.setString(i++, o.getObservacion());
                pp.setLong(i++, o.getNo_talon());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getIdoficina());
				
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                /*Se comprueba si se realizó la actualización y se genera la sentencia
                con solo los campos modificados*/
                if (key >= 0){
                // Replaces the full statement with one that lists only the changed columns; when
                // nothing changed, getShortUpdate returns an empty string, so lastQuery ends up
                // empty even though the update ran.
                lastQuery = getShortUpdate(original, o);
			}

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, which covers both a missing row and a failed read.
        return -1;
    }

    /**
     * Deletes the row matching the four key fields and returns the number of rows removed: 0 when
     * none matched, -1 on SQLException. Only the key getters of o are read.
     */
    @Override
    public int remove(Historial o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //indice para los campos de tabla
            
            pp.setLong(i++, o.getNo_talon());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key; 

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by the composite key. The result is a new Historial built from the row, not
     * the argument, so fields of o other than the keys are ignored; null means either no row or an
     * SQLException.
     */
    @Override
    public Historial find(Historial o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //indice para los campos de tabla
            
            pp.setLong(i++, o.getNo_talon());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows are not read.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per join alias. A null jb gives an empty list, while a null
     * result means the query or the mapping failed.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            //obligamos que siempre se llama con un join no null, sino se arma con findBy(CriteriaBuilder cb)
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm =null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // When cb carries no values, its prepared criteria is appended with no WHERE, so that
            // text must bring its own clause; when it has values, WHERE is inserted before it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

                }
            }
            int i = 1; //indice para los valores del criterio
            // Values are bound in list order to the ? markers, starting at 1; the count must match
            // the markers in the criteria text.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //si se necesita preparar la query... sino pues solo se toma el preparedCriteria
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            //si se devuelve una lista con uno o mas elementos sino devolverá la lista vacia
            while (rs.next()) {
                //se pasa el primer objecto el cual es null... para poder obtener un ModelHashMap en un findBy de join
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // Rows the mapper returns as null are dropped, so the list can be shorter than the
                // result set.
                if (mm != null) {
                    list.add(mm);
                }
            }
            //se devuelven los resultados siempre en un list... incluso cuando solo es uno
            return list;

        } catch (Exception ex) {
            // Exception is caught rather than SQLException because the mapper can also throw
            // reflection errors and the RuntimeException for a join without a DAO; all of these
            // end as a logged null.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

    /**
     * Uses the same query-building rules as the join version, but over SELECT * of this table
     * alone, and maps each row with getEntityFromRS. Example: criteria "no_talon = ?" with values
     * [42] runs SELECT * FROM contabilidad.historial WHERE no_talon = ? bound to 42. Returns an
     * empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Historial> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Historial o = null;
        List<Historial> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

                }
            }
            int i = 1; //indice para los valores del criterio
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //si se necesita preparar la query... sino pues solo se toma el preparedCriteria
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            //si se devuelve una lista con uno o mas elementos sino devolverá la lista vacia
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            //se devuelven los resultados siempre en un list... incluso cuando solo es uno
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

    /**
     * Returns null rather than an empty list if the query fails.
     */
    @Override
    public List<Historial> findAll() {
        //se llama el findBy base sin criterio
        return findBy(null);
    }

    /**
     * Counts rows with the caller's base query, adding cb the same way findBy does. The result is
     * the first column of the first row, 0 if no row comes back and -1 on SQLException. query must
     * be a complete SELECT that the criteria text can follow.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1; //indice para los valores del criterio
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //si se necesita preparar la query... sino pues solo se toma el preparedCriteria
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

    /**
     * Counts over this table only, using SELECT COUNT(*) as the base.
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
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server clock, not the
     * JVM. The value is a java.sql.Timestamp returned as java.util.Date, and lastQuery is left
     * untouched.
     */
    @Override
     public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on by unqualified column names, so the caller must already have
     * called next(). A null rs gives null. SQL NULL in the numeric columns arrives as 0 through
     * getLong, getDouble and getInt.
     */
    @Override
    public Historial getEntityFromRS(ResultSet rs) throws SQLException {
        Historial o = null;
        if (rs != null) {
              o = new Historial();
				o.setNo_talon(rs.getLong("no_talon"));
				o.setTip_mov(rs.getString("tip_mov"));
				o.setReferencia(rs.getLong("referencia"));
				o.setImporte(rs.getDouble("importe"));
				o.setFecha(rs.getDate("fecha"));
				o.setHora(rs.getTime("hora"));
				o.setUsuario(rs.getInt("usuario"));
				o.setObservacion(rs.getString("observacion"));
				o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }
    
    /**
     * Maps this table's columns from a join row and chains to the DAO of the next join. The alias
     * comes from actual when a previous DAO passed its Join; otherwise it comes from the first
     * Join taken off the iterator, which is how findBy starts the chain with actual null. Columns
     * are read by alias-qualified labels; for example, alias h gives h.no_talon.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc =null;
        Historial o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Historial();            
			o.setNo_talon(rs.getLong(alias+".no_talon"));
            // index advances once per column, nine times in all, so a chain entered at 1 hands 10
            // to the next DAO; the reads here go by label, not by this index.
            index++;
			o.setTip_mov(rs.getString(alias+".tip_mov"));
            index++;
			o.setReferencia(rs.getLong(alias+".referencia"));
            index++;
			o.setImporte(rs.getDouble(alias+".importe"));
            index++;
			o.setFecha(rs.getDate(alias+".fecha"));
            index++;
			o.setHora(rs.getTime(alias+".hora"));
            index++;
			o.setUsuario(rs.getInt(alias+".usuario"));
            index++;
			o.setObservacion(rs.getString(alias+".observacion"));
            index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;

            /*La idea de este ciclo recursivo es que se ejecute el join y sea capaz de armar todos los joins para esta consulta y general un Map con los datos*/
            if (join.hasNext()){
                // The next Join is taken from the same iterator and passed on as actual, so the
                // next DAO uses that alias without consuming another entry.
                Join j = join.next();
                if (j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                //se obtiene el dao del siguiente join mediante el injector
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Recursion ends at the last join, where a new ModelMap is created; each DAO then
                // adds its own model as the calls unwind, so the map ends with one entry per
                // alias.
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                //se ha terminado los joins, por lo tanto se debe inicializar el modelmap
                mc = new ModelMap(new HashMap<>());
            }
            //se agrega el objeto en cuestion al mapa que se obtenga.
            mc.addModel(alias, o);
        }
        // Null when rs or join is null; findBy drops such rows.
        return mc;
    }
	
	/**
	 * Builds, for the log only, an UPDATE that names just the columns whose values differ between
	 * before and after, using after's values and after's keys in the WHERE. Example: if only
	 * importe changed from 10.0 to 12.5, the text is SET importe = ? with 12.5, followed by the
	 * four key values. Returns an empty string when no column differs; nothing is executed here.
	 */
	private String getShortUpdate(Historial before, Historial after) throws SQLException {
        	ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.historial SET ";
            if (before.getNo_talon() != after.getNo_talon()){
                temp += "no_talon = ?, ";
                lista.add(after.getNo_talon());
            }
            
			if (!before.getTip_mov().equals(after.getTip_mov())){
                temp += "tip_mov = ?, ";
                lista.add(after.getTip_mov());
            }
            
			if (before.getReferencia() != after.getReferencia()){
                temp += "referencia = ?, ";
                lista.add(after.getReferencia());
            }
            
			if (before.getImporte() != after.getImporte()){
                temp += "importe = ?, ";
                lista.add(after.getImporte());
            }
            
			if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
            
			if (before.getHora() != null && !before.getHora().equals(after.getHora())){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
            
			if (before.getUsuario() != after.getUsuario()){
                temp += "usuario = ?, ";
                lista.add(after.getUsuario());
            }
            
			if (!before.getObservacion().equals(after.getObservacion())){
                temp += "observacion = ?, ";
                lista.add(after.getObservacion());
            }
            
			if (!before.getIdoficina().equals(after.getIdoficina())){
                temp += "idoficina = ?, ";
                lista.add(after.getIdoficina());
            }
			
        if (!temp.equals("UPDATE contabilidad.historial SET ")){
            // Drops the trailing comma and space left by the last SET entry before the WHERE is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_talon = ? AND fecha = ? AND hora = ? AND idoficina = ?";
            lista.add(after.getNo_talon());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
