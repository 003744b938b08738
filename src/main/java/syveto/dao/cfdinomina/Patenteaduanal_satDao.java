/*
 * Reads and writes rows of the cfdinomina.patenteaduanal_sat table over JDBC: insert, update,
 * delete, lookup by id, criteria searches, counts, the database clock, and mapping of joined rows
 * into a ModelMap. Each method that reaches the database opens its own connection to the injected
 * server through Persistencia and prepares a single statement. It renders that statement with its
 * values into lastQuery and closes result set, statement and connection in a finally block.
 * Instead of throwing, SQL failures are logged and returned as -1 or null. The edit method first
 * calls find and then replaces lastQuery with an UPDATE that lists only the columns that changed.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Patenteaduanal_sat;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Each call overwrites lastQuery on this instance, so getLastQuery reflects only the most recent
 * call made through this object.
 */
public class Patenteaduanal_satDao implements GenericDao<Patenteaduanal_sat> {

    /**
     * Used only for its connect(server) call, which hands each method a fresh Connection that the
     * method itself closes.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the statement of the last call, with its values filled in by DBUtils, for logging and
     * for callers. Every database method resets it to "" first, except getCurrentDate.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the Persistencia and the server string bound under that name, and every
     * connect call passes this string unchanged.
     */
    @Inject
    public Patenteaduanal_satDao(Persistencia persistencia, @Named("Server13") String server) {
       this.persistencia = persistencia;
       this.server = server;
    }

    /**
     * Returns "" when the last call failed before its statement text was recorded, or when an edit
     * changed no column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    //QUERYS

    private static final String GET_COUNT = 
       "SELECT COUNT(*) FROM cfdinomina.patenteaduanal_sat";
    private static final String FIND_BY_BASE = 
       "SELECT * FROM cfdinomina.patenteaduanal_sat";
    private static final String FIND_BY_ID = 
       "SELECT * FROM cfdinomina.patenteaduanal_sat WHERE idpatenteaduanal = ? ";
    /**
     * The first column receives null and ten placeholders follow, so the bind order in create must
     * match the table's column order exactly.
     */
    private static final String INSERT = 
       "INSERT INTO cfdinomina.patenteaduanal_sat VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = 
       "DELETE FROM cfdinomina.patenteaduanal_sat WHERE idpatenteaduanal = ? ";
    /**
     * The ten SET placeholders come first and the id is the eleventh, which is why edit binds
     * getIdpatenteaduanal last.
     */
    private static final String UPDATE = 
       "UPDATE cfdinomina.patenteaduanal_sat SET patenteaduanal = ?, inicio_vigencia = ?, fin_vigencia = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpatenteaduanal = ?";
 
    /**
     * *************************************************************************
     * CRUD
     * *************************************************************************
     */
    @Override
    public long create(Patenteaduanal_sat o) {

        
        // Binds the ten non-key fields in INSERT order, runs the insert and returns the generated
        // key, or -1 on SQLException. Any id already set on the argument is ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {

            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would yield no key to
            // read.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
        
            pp.setInt(i++, o.getPatenteaduanal());
            // Each java.util.Date is rebuilt as java.sql.Date from its millisecond value, and a
            // null field is bound as SQL NULL instead of dereferenced.
            pp.setDate(i++, (o.getInicio_vigencia() != null) ? new java.sql.Date(o.getInicio_vigencia().getTime()) : null);
            pp.setDate(i++, (o.getFin_vigencia() != null) ? new java.sql.Date(o.getFin_vigencia().getTime()) : null);
            pp.setDate(i++, (o.getFechaini_vigencia() != null) ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
            pp.setDate(i++, (o.getFechafin_vigencia() != null) ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
       
        
            // Recorded before execution so that a failing insert is logged with the exact
            // statement and values.
            lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            
            // key first holds the update count and is replaced only if a generated key comes back.
            // For example, inserting one row that receives key 57 returns 57, while with no key
            // returned it returns 1.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
            }
            
            return key;

        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
               Thread.currentThread().getStackTrace());

            return -1;
            
        } finally {
            
            // Released in reverse order of acquisition, on success and on failure alike.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Patenteaduanal_sat obj) {
        
        // Loads the stored row through find, which opens and closes its own connection. If no row
        // has that id, or the lookup fails, nothing is updated and -1 is returned.
        lastQuery = "";
        Patenteaduanal_sat original = find(obj);
        if(original != null) {
            
            Patenteaduanal_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
        
                
                // The full row is written from obj, including unchanged columns, and the order
                // must mirror the UPDATE constant.
                pp.setInt(i++, o.getPatenteaduanal());
                pp.setDate(i++, (o.getInicio_vigencia() != null) ? new java.sql.Date(o.getInicio_vigencia().getTime()) : null);
                pp.setDate(i++, (o.getFin_vigencia() != null) ? new java.sql.Date(o.getFin_vigencia().getTime()) : null);
                pp.setDate(i++, (o.getFechaini_vigencia() != null) ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
                pp.setDate(i++, (o.getFechafin_vigencia() != null) ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
                pp.setString(i++, o.getVersion_reg());
                pp.setString(i++, o.getRevision());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                  // The id binds the WHERE placeholder, so it selects the row and is never changed
                  // by this statement.
                  pp.setInt(i++, o.getIdpatenteaduanal());
                
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                
                // Returns the affected row count, which can be 0 if the row was deleted between
                // find and this update.
                int key = ps.executeUpdate();
                
                // A successful executeUpdate never returns a negative count, so after any
                // successful update lastQuery is replaced by the diff-only text. For example, if
                // only revision differs, it shows just "SET revision = ..." with the id.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                   Thread.currentThread().getStackTrace());

                return -1;
                
            } finally {
                
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Patenteaduanal_sat o) {

        // Only the id of the argument is used. Returns the deleted row count, which is 0 when no
        // row matches, or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
        
            pp.setInt(i++, o.getIdpatenteaduanal());
       
        
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
           
            
            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
               Thread.currentThread().getStackTrace());

            return -1;
            
        } finally {
            
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Patenteaduanal_sat find(Patenteaduanal_sat o) {

        // Looks up by id alone and returns a new instance built from the row, not the argument.
        // Returns null both when no row matches and when the query fails.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
        
            pp.setInt(i++, o.getIdpatenteaduanal());
       
        
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            
            rs = ps.executeQuery();

            // Only the first row is mapped, which relies on idpatenteaduanal identifying a single
            // row.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;

        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
               Thread.currentThread().getStackTrace());

            return null;
            
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // A null JoinBuilder returns an empty list without connecting or resetting lastQuery.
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
            // Without criteria the join SQL runs as is. " WHERE " is inserted only when there are
            // bound values; otherwise the criteria text is appended with no separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    // Values bind positionally from 1 in list order, matching the ? marks that
                    // getPreparedCriteria produced.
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

            while (rs.next()) {

                // Each row restarts at column index 1 with a fresh iterator over the join list, so
                // the first Join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch (Exception ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
               Thread.currentThread().getStackTrace());

            return null;
            
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Patenteaduanal_sat> findBy(CriteriaBuilder cb) {

        // Uses the same criteria handling as the join variant, over SELECT * of this table. A null
        // builder returns every row; no match gives an empty list; a failure gives null.
        lastQuery = "";
        Patenteaduanal_sat o = null;
        List<Patenteaduanal_sat> list = new ArrayList<Patenteaduanal_sat>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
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

            while (rs.next()) {

                // getEntityFromRS reads by unqualified column name, which fits this single-table
                // SELECT *.
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }

            }

            return list;

        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
               Thread.currentThread().getStackTrace());

            return null;
            
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<Patenteaduanal_sat> findAll() {
        // Passing null skips the WHERE composition entirely and reads the whole table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {


        // The caller's query must return the count in its first column. The method returns that
        // value, 0 if no row comes back, or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            
            if (cb == null) {
                // The query string is prepared exactly as passed in, with criteria text
                // concatenated after it.
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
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

        } catch (SQLException e) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, 
               Thread.currentThread().getStackTrace());

            return -1;
            
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over this table with GET_COUNT as the base query.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null builder counts every row of the table.
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {

        // Asks the database for CURRENT_TIMESTAMP so the time comes from the database server's
        // clock, not the JVM's. It does not touch lastQuery and returns null on failure.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if (!rs.next()) {
                return null;
            }

            // The java.sql.Timestamp is returned under its java.util.Date supertype.
            java.util.Date o = rs.getTimestamp(1);

            return o;

        } catch (SQLException ex) {
            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
               Thread.currentThread().getStackTrace());

            return null;
            
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Patenteaduanal_sat getEntityFromRS(ResultSet rs) throws SQLException {
        // Maps the row the cursor is already on, so the caller must have called next() first. By
        // JDBC rules a NULL integer column reads as 0 and a NULL date or time as null.
        Patenteaduanal_sat o = null;
        if (rs != null) {

            o = new  Patenteaduanal_sat();

o.setIdpatenteaduanal(rs.getInt("idpatenteaduanal"));
o.setPatenteaduanal(rs.getInt("patenteaduanal"));
o.setInicio_vigencia(rs.getDate("inicio_vigencia"));
o.setFin_vigencia(rs.getDate("fin_vigencia"));
o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
o.setVersion_reg(rs.getString("version_reg"));
o.setRevision(rs.getString("revision"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));
        
            return o;
            
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
       throws SQLException, InstantiationException, IllegalAccessException {

        // Maps this table's columns, qualified by a join alias, and then hands the same ResultSet
        // and iterator to the next join's DAO. The deepest call creates the ModelMap, and each
        // level adds its own model on the way back. Returns null if rs or join is null.
        ModelMap mc = null;
        Patenteaduanal_sat o = null;

        if (rs != null && join != null) {

            String alias = null;
            // A caller-supplied Join gives the alias for a nested call. On the root call the next
            // Join from the iterator is consumed for this table.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Patenteaduanal_sat();


// Columns are read by alias-qualified label, not by index, so the SELECT built by JoinBuilder must
// expose labels in the form alias.column.
o.setIdpatenteaduanal(rs.getInt(alias + ".idpatenteaduanal"));
index++;o.setPatenteaduanal(rs.getInt(alias + ".patenteaduanal"));
index++;o.setInicio_vigencia(rs.getDate(alias + ".inicio_vigencia"));
index++;o.setFin_vigencia(rs.getDate(alias + ".fin_vigencia"));
index++;o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
index++;o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
index++;o.setVersion_reg(rs.getString(alias + ".version_reg"));
index++;o.setRevision(rs.getString(alias + ".revision"));
index++;o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
index++;o.setFechamod(rs.getDate(alias + ".fechamod"));
index++;o.setHoramod(rs.getTime(alias + ".horamod"));
// index advances once per mapped column, eleven in all, so a root call starting at 1 passes 12 to
// the next DAO.
index++;
            // Consuming the next Join here is what lets the shared iterator walk the join chain
            // one table per recursion level.
            if (join.hasNext()) {
                Join j = join.next();
                // Every Join after the first must name a DAO class to instantiate, or mapping
                // stops with this RuntimeException.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula "
                       + "al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by class and continues mapping
                // from the same ResultSet row.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates an empty map that every level then fills as
                // the calls return.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }
    
    
    private String getShortUpdate(Patenteaduanal_sat before, Patenteaduanal_sat after) 
       throws SQLException {

        // Builds an UPDATE text that lists only the columns whose values differ, using the after
        // values, rendered through DBUtils. It is used only for lastQuery and never executed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.patenteaduanal_sat SET ";


        // The id comes from a row fetched by the same id, so this branch normally adds nothing.
        if (before.getIdpatenteaduanal() != after.getIdpatenteaduanal() ) {
            temp = temp + "idpatenteaduanal = ?, ";
            lista.add(after.getIdpatenteaduanal());
        }
        if (before.getPatenteaduanal() != after.getPatenteaduanal() ) {
            temp = temp + "patenteaduanal = ?, ";
            lista.add(after.getPatenteaduanal());
        }
        // Nullable dates take two tests. The first catches a non-null before that differs,
        // including when after is null. The else-if catches a null before with a non-null after.
        // When both are null, neither branch adds the column.
        if ((before.getInicio_vigencia() != null) && (!before.getInicio_vigencia().equals(after.getInicio_vigencia()))) {
            temp = temp + "inicio_vigencia = ?, ";
            lista.add(after.getInicio_vigencia());
        } else if (before.getInicio_vigencia() != after.getInicio_vigencia() && // Considerar la posibilidad que todos sean diferentes de null
                (before.getInicio_vigencia() == null || after.getInicio_vigencia() == null)) {
            temp = temp + "inicio_vigencia = ?, ";
            lista.add(after.getInicio_vigencia());
        }
        if ((before.getFin_vigencia() != null) && (!before.getFin_vigencia().equals(after.getFin_vigencia()))) {
            temp = temp + "fin_vigencia = ?, ";
            lista.add(after.getFin_vigencia());
        } else if (before.getFin_vigencia() != after.getFin_vigencia() && // Considerar la posibilidad que todos sean diferentes de null
                (before.getFin_vigencia() == null || after.getFin_vigencia() == null)) {
            temp = temp + "fin_vigencia = ?, ";
            lista.add(after.getFin_vigencia());
        }
        if ((before.getFechaini_vigencia() != null) && (!before.getFechaini_vigencia().equals(after.getFechaini_vigencia()))) {
            temp = temp + "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        } else if (before.getFechaini_vigencia() != after.getFechaini_vigencia() && // Considerar la posibilidad que todos sean diferentes de null
                (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)) {
            temp = temp + "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        }
        if ((before.getFechafin_vigencia() != null) && (!before.getFechafin_vigencia().equals(after.getFechafin_vigencia()))) {
            temp = temp + "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        } else if (before.getFechafin_vigencia() != after.getFechafin_vigencia() && // Considerar la posibilidad que todos sean diferentes de null
                (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)) {
            temp = temp + "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        }
        // These string compares call equals on the stored value, so they expect version_reg and
        // revision to be non-null in the fetched row.
        if (!before.getVersion_reg().equals(after.getVersion_reg()) ) {
            temp = temp + "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }
        if (!before.getRevision().equals(after.getRevision()) ) {
            temp = temp + "revision = ?, ";
            lista.add(after.getRevision());
        }
        if (before.getIdpersonal() != after.getIdpersonal() ) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && // Considerar la posibilidad que todos sean diferentes de null
                (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && // Considerar la posibilidad que todos sean diferentes de null
                (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If at least one column changed, the trailing ", " is cut off and the id is added as the
        // final parameter. For example, "SET revision = ?, idpersonal = ?, " becomes "SET revision
        // = ?, idpersonal = ? WHERE idpatenteaduanal = ?".
        if(!temp.equals("UPDATE cfdinomina.patenteaduanal_sat SET ")) {  
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpatenteaduanal = ?";
            lista.add(after.getIdpatenteaduanal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No changed column means an empty string, which edit then stores as lastQuery.
            return "";
        }
    }
    

}
