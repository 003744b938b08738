/*
 * Reads and writes rows of the seminuevos.costosunidad table, where a row is identified by the
 * pair idtipounidad and modelo and also holds costo, idpersonal, fechamod and horamod. Each public
 * method gets its own connection from persistencia for the injected server name, runs one prepared
 * statement, and closes statement, result set and connection in a finally block. The rendered SQL
 * of the most recent call is kept in the single shared field lastQuery, reset at the start of most
 * methods, so it shows whichever call ran last on this instance. SQL failures are logged and
 * reported as -1 or null rather than thrown.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Costosunidad;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CostosunidadDao 
implements GenericDao<Costosunidad>{

    /**
     * Supplies connections through connect(server); no connection is kept between calls, and each
     * method closes the one it opened.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Readable text of the last statement with its parameters filled in; it is empty after a call
     * that fails before building it or, from edit, when no column changed.
     */
    protected String lastQuery = "";

    //<editor-fold desc="Constant Strings" defaultstate="collapsed">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.costosunidad";

    /**
     * Base query; findBy appends criteria text to it, with or without a WHERE depending on whether
     * the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.costosunidad";

    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.costosunidad"
            +  " WHERE idtipounidad = ? AND modelo = ? ";

    /**
     * No column list is given, so the six placeholders depend on the table's column order matching
     * the bind order in create: idtipounidad, modelo, costo, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.costosunidad"
            + " VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seminuevos.costosunidad"
            +  " WHERE idtipounidad = ? AND modelo = ? ";

    /**
     * The key columns appear only in the WHERE clause, so edit can change the four other columns
     * but never move a row to a new key.
     */
    private static final String UPDATE = "UPDATE seminuevos.costosunidad SET"
                + " costo = ?, idpersonal = ?, fechamod = ?, horamod = ?"
            + " WHERE idtipounidad = ? AND modelo = ?";

    //</editor-fold>
    
    @Inject
    public CostosunidadDao(Persistencia persistencia
                         , @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Read after a call to see or log the statement it ran; the value is overwritten by the next
     * call.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    
    /**
     * Returns the row count from executeUpdate, normally 1 for one inserted row, rather than a
     * generated key; -1 means the insert threw an SQLException.
     */
    @Override
    public long create(Costosunidad o) {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getModelo());
                pp.setDouble(i++, o.getCosto());
                pp.setInt(i++, o.getIdpersonal());
                // A java.util.Date is turned into java.sql.Date through its millisecond value; a
                // null date is bound as null, and horamod on the next line is handled the same way
                // as a java.sql.Time.
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Built before executing so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    
    /**
     * Returns -1 when no row exists for the object's key or when the update throws; otherwise the
     * count of updated rows.
     */
    @Override
    public int edit(Costosunidad obj) {
        lastQuery = "";
        int key = -1;
        // The current row is loaded first, over its own connection, both to refuse an update of a
        // missing row and to compare old and new values afterwards; find also clears and resets
        // lastQuery.
        Costosunidad original = find(obj);
        if (original == null) {
            return -1;
        }
        Costosunidad o = obj;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
                // Bind order follows UPDATE: the four SET values first, then the two key values
                // for the WHERE clause.
                pp.setDouble(i++, o.getCosto());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getModelo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so after a successful run lastQuery is
            // replaced by the shorter text listing only the changed columns.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    
    /**
     * Deletes by the two key values only; returns 0 when no row matched and -1 on an SQLException.
     */
    @Override
    public int remove(Costosunidad o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getModelo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return key;
    }

    
    /**
     * Only getIdtipounidad and getModelo of the argument are read; the result is a new object
     * built from the row, or null when the row is missing or the query fails.
     */
    @Override
    public Costosunidad find(Costosunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getModelo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returning from inside try still runs the finally block, so the resources are closed
            // on the not-found path too.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return o;
    }



    /**
     * Runs the select text produced by the JoinBuilder and turns each row into a ModelMap holding
     * one model per join alias; a null builder yields an empty list without touching the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null CriteriaBuilder runs the join text as is; criteria with values are added
            // after WHERE; criteria without values are appended directly, so their text must bring
            // any keyword it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            // Placeholders are bound in the order of getValuesList, starting at 1.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so each row is mapped starting from the
                // first join and column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
    }


    
    /**
     * Same criteria handling as the join variant but over FIND_BY_BASE, mapping rows to
     * Costosunidad; null signals a failed query, an empty list means no matches.
     */
    @Override
    public List<Costosunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Costosunidad o = null;
        List<Costosunidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
    }


    
    /**
     * A null CriteriaBuilder takes the branch that runs FIND_BY_BASE with no filter.
     */
    @Override
    public List<Costosunidad> findAll() {
        return findBy(null);
    }

    
    /**
     * The query text is the count select to which criteria are added, following the same three
     * cases as findBy; the first column of the first row is the result, 0 if no row comes back and
     * -1 on error.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return rows;
    }
    
    /**
     * Counts with the table's own COUNT(*) query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }


    
    /**
     * Asks the database for its clock, so the value follows the server time, not the local JVM;
     * the Timestamp from getTimestamp is returned as a java.util.Date, or null on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP"
                    , Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is already on, by plain column names, without moving the cursor;
     * following JDBC, SQL NULL numbers come back as 0 and NULL dates and times as null.
     */
    @Override
    public Costosunidad getEntityFromRS(ResultSet rs) throws SQLException {
        Costosunidad o = null;
        
        if(rs!=null){
            o = new Costosunidad();

                o.setIdtipounidad(rs.getInt("idtipounidad"));

                o.setModelo(rs.getInt("modelo"));

                o.setCosto(rs.getDouble("costo"));

                o.setIdpersonal(rs.getInt("idpersonal"));

                o.setFechamod(rs.getDate("fechamod"));

                o.setHoramod(rs.getTime("horamod"));


        }else{return null;}
        
        return o;
    }


    
    /**
     * Maps one alias's columns from the current row and then hands the rest of the join chain to
     * the DAO of the next join, so a single row fills one ModelMap with a model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        
        Costosunidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join that chose this DAO; at the start
            // of a chain the alias comes from the iterator's first join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            
            o = new Costosunidad();

                o.setIdtipounidad(rs.getInt(alias+".idtipounidad")); 
                // Columns are read by alias-qualified name, yet index is still advanced once per
                // column, six in all, so a chain started with 1 passes 7 to the next DAO.
                ++index;
                o.setModelo(rs.getInt(alias+".modelo")); 
                ++index;
                o.setCosto(rs.getDouble(alias+".costo")); 
                ++index;
                o.setIdpersonal(rs.getInt(alias+".idpersonal")); 
                ++index;
                o.setFechamod(rs.getDate(alias+".fechamod")); 
                ++index;
                o.setHoramod(rs.getTime(alias+".horamod")); 
                ++index;


            // Each level consumes one join from the shared iterator, so the recursion ends when
            // the iterator is exhausted.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector by the class stored on the join, so it gets
                // its own constructor injection.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; every level then adds its model
                // while the calls return, so the first alias is added last.
                mc = new ModelMap(new HashMap<>());
            }

            // Models are stored under their alias, so two joins with the same alias would share
            // one entry.
            mc.addModel(alias, o);
        }

        return mc;
    }
   

    // Builds an UPDATE text holding only the columns that changed, for the log.
    private String getShortUpdate(Costosunidad before, Costosunidad after) throws SQLException {
        // Holds the values for the placeholders in the order their columns are added, followed by
        // the two key values.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.costosunidad SET ";
        
                    // When called from edit, the original was found by these same key values, so
                    // these two checks do not add anything there.
                    if (before.getIdtipounidad() != after.getIdtipounidad()) {
                        temp += "idtipounidad = ?, ";
                        lista.add(after.getIdtipounidad());
                    }

                    if (before.getModelo() != after.getModelo()) {
                        temp += "modelo = ?, ";
                        lista.add(after.getModelo());
                    }

                    if (before.getCosto() != after.getCosto()) {
                        temp += "costo = ?, ";
                        lista.add(after.getCosto());
                    }

                    if (before.getIdpersonal() != after.getIdpersonal()) {
                        temp += "idpersonal = ?, ";
                        lista.add(after.getIdpersonal());
                    }

                    // A set old date that differs from the new one, including a new null, is
                    // logged; if the old date is null and the new one set, the else branch sees
                    // different references and a null side and logs it too; both null, or equal
                    // values, log nothing.
                    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    } else if (before.getFechamod() != after.getFechamod()) {
                        if (before.getFechamod() == null || after.getFechamod() == null) {
                            temp += "fechamod = ?, ";
                            lista.add(after.getFechamod());
                        }
                    }

                    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                    } else if (before.getHoramod() != after.getHoramod()) {
                        if (before.getHoramod() == null || after.getHoramod() == null) {
                            temp += "horamod = ?, ";
                            lista.add(after.getHoramod());
                        }
                    }

        

        // When no column differs the text is unchanged and an empty string is returned, which edit
        // then stores as lastQuery.
        if(!temp.equals("UPDATE seminuevos.costosunidad SET ")){
            // Drops the trailing comma and space left by the last added column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idtipounidad = ? AND modelo = ?";

                // Added after the changed values so they line up with the two WHERE placeholders,
                // which come last.
                lista.add(after.getIdtipounidad());
                lista.add(after.getModelo());
                        
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
