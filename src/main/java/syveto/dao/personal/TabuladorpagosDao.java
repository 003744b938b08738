/*
 * Reads and writes rows of the personal.tabuladorpagos table, each identified by the pair
 * idtabulador and tipotabulador, through plain JDBC. Each public method opens its own connection
 * with persistencia.connect(server), binds parameters through PreparedParams, records the rendered
 * SQL in lastQuery, executes it, and closes the result set, statement and connection in a finally
 * block. An SQLException is logged and turned into -1 or null rather than thrown. edit first loads
 * the stored row with find, runs the full UPDATE, then replaces lastQuery with a shorter statement
 * listing only the changed columns. The join variant of findBy chains DAOs through getMapFromRS,
 * and each DAO fills one entity from its own alias-prefixed columns.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tabuladorpagos;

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
 * Guice builds this DAO, and all its state is the injected persistence helper, the server name and
 * the lastQuery text of the most recent call.
 */
public class TabuladorpagosDao implements GenericDao<Tabuladorpagos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Most methods reset this to "" on entry, but getCurrentDate never touches it. It holds only
     * the latest call's SQL on this instance, so callers must read getLastQuery straight after the
     * call they care about.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.tabuladorpagos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.tabuladorpagos";
    /**
     * The key has two columns, so find and remove always bind idtabulador first and tipotabulador
     * second to match these placeholders.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.tabuladorpagos "
                                            +"WHERE idtabulador = ? "
                                            +"AND tipotabulador = ? ";            
    /**
     * The column list is positional: the first column receives null and the nine placeholders
     * follow the table's column order. Adding or reordering a table column breaks this statement
     * and the bind order in create.
     */
    private static final String INSERT = "INSERT INTO personal.tabuladorpagos "
                                        +"VALUES (null,?,?,?,?,?,?,?,?,?)";            
    private static final String DELETE = "DELETE FROM personal.tabuladorpagos "
                                        +"WHERE idtabulador = ? "
                                        +"AND tipotabulador = ? ";            
    /**
     * Eight SET values are followed by the two key values in the WHERE clause, and the key columns
     * themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE personal.tabuladorpagos "
                                        +"SET aplica = ?, importeminimo = ?, importemaximo = ?, "
                                        +"numeropagos = ?, idpersonal = ?, estatus = ?, "
                                        +"fechamod = ?, horamod = ? "                                         
                                        +"WHERE idtabulador = ? AND tipotabulador = ?";

    /**
     * The server name comes from the Guice binding named "Server13", and persistencia.connect uses
     * it for every query in this class.
     */
    @Inject
    public TabuladorpagosDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
  
    /**
     * The result starts as executeUpdate's row count and is replaced by the first generated key if
     * the driver returns one. For example, a generated key of 57 returns 57, and no key row
     * returns the count, normally 1. An SQLException returns -1.
     */
    @Override
    public long create(Tabuladorpagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getAplica());
            pp.setDouble(i++,o.getImporteminimo());
            pp.setDouble(i++,o.getImportemaximo());
            pp.setInt(i++,o.getNumeropagos());
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getEstatus());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time from their
            // millisecond value, and a null field is bound as null.
            pp.setDate(i++,o.getFechamod() !=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod() !=null?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt(i++,o.getTipotabulador());
           

            // The rendered text is stored before execution so that the log in the catch block
            // shows the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
     /**
      * Returns -1 without running an UPDATE when find reports no row for obj's key pair, and find
      * uses its own connection. Every column from obj is written, even unchanged ones.
      */
     @Override
     public int edit(Tabuladorpagos obj) {
        lastQuery = "";
        PreparedStatement ps;
        ResultSet rs;
        Tabuladorpagos original = this.find(obj);
        if (original != null) {
            Tabuladorpagos o = obj;
            ps = null;
            rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getAplica());
                pp.setDouble(i++,o.getImporteminimo()); 
                pp.setDouble(i++,o.getImportemaximo());
                pp.setInt(i++,o.getNumeropagos());
                pp.setInt(i++,o.getIdpersonal());
                pp.setInt(i++,o.getEstatus());
           
                pp.setDate(i++,o.getFechamod() !=null? new java.sql.Date(o.getFechamod().getTime()): null);
                pp.setTime(i++,o.getHoramod() !=null? new java.sql.Time(o.getHoramod().getTime()): null);

                // The key values come last because the WHERE placeholders follow the eight SET
                // placeholders.
                pp.setInt(i++,o.getIdtabulador());
                pp.setInt(i++,o.getTipotabulador());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // On success executeUpdate never returns a negative number, so the diff text
                // replaces lastQuery after every successful run, even when zero rows matched. It
                // becomes "" when nothing differed from the stored row.
                if (key >= 0) {
                   lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
            
    /**
     * Returns the number of rows deleted: 0 when no row has this key pair, and -1 on an
     * SQLException.
     */
    @Override
    public int remove(Tabuladorpagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtabulador());
            pp.setInt(i++, o.getTipotabulador());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the two key fields of the argument are read. The result is a new entity built from the
     * first matching row, so the caller's object is left unchanged. Null means either no match or
     * an error.
     */
    @Override
    public Tabuladorpagos find(Tabuladorpagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtabulador());
            pp.setInt(i++, o.getTipotabulador());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * A null JoinBuilder returns an empty list without touching the database. Because the catch
     * takes any Exception, including the RuntimeException raised for a join without a DAO class,
     * failures here return null rather than a list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
                // criteria text is appended directly, so it must begin with its own spacing and
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator from getJoinList, so the chain restarts at the
                // first join. A null current join makes this DAO take the first join's alias for
                // its own columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Builds the query the same way as the join variant, but on SELECT * of this table alone. It
     * returns an empty list when no row matches and null on an SQLException.
     */
    @Override
    public List<Tabuladorpagos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tabuladorpagos o = null;
        List<Tabuladorpagos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
     @Override
     public List<Tabuladorpagos> findAll() {
        // Null criteria select every row of the table with no WHERE clause.
        return this.findBy(null);
     }
     
    /**
     * query is the base SELECT COUNT text, and the criteria are appended to it with the same WHERE
     * rule as findBy. The result is the first column of the first row, 0 if no row comes back, and
     * -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    /**
     * The timestamp comes from the database server's clock, not the JVM's, and is returned as a
     * java.sql.Timestamp (a java.util.Date subclass). Null means the query failed.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Reads the row the caller has already moved to with next(), using unqualified column names,
     * so it suits single-table queries only. It returns null only when rs is null.
     */
    @Override
    public Tabuladorpagos getEntityFromRS(ResultSet rs) throws SQLException {
        Tabuladorpagos o = null;
        if (rs != null) {
            o = new Tabuladorpagos();
            o.setIdtabulador(rs.getInt("idtabulador"));
            o.setAplica(rs.getInt("aplica"));
            o.setImporteminimo(rs.getDouble("importeminimo"));
            o.setImportemaximo(rs.getDouble("importemaximo"));
            o.setNumeropagos(rs.getInt("numeropagos"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setTipotabulador(rs.getInt("tipotabulador"));
            return o;
        }
        return  null;
    }

    /**
     * One link of a recursive chain over the same join iterator. Example with joins [a, b]: this
     * DAO takes a, reads the columns labeled a.*, and moves index from 1 to 11. It then asks the
     * injector for b's DAO, which reads b.* and, with no join left, creates the empty map. The map
     * comes back here, and this entity is added to it under a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tabuladorpagos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO called this one, actual already holds the join for this table, so
            // the iterator must not be advanced here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Tabuladorpagos();
            o.setIdtabulador(rs.getInt(alias + ".idtabulador"));
            // Columns are read by alias label, so index is not used to read them. It only counts
            // the ten columns used and is passed on to the next DAO.
            index++;
            o.setAplica(rs.getInt(alias + ".aplica"));
            index++;
            o.setImporteminimo(rs.getDouble(alias + ".importeminimo"));
            index++;
            o.setImportemaximo(rs.getDouble(alias + ".importemaximo"));
            index++;
            o.setNumeropagos(rs.getInt(alias + ".numeropagos"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setTipotabulador(rs.getInt(alias + ".tipotabulador"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class stops the whole mapping, and findBy with a
                    // JoinBuilder catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }
    
    // Builds an UPDATE statement containing only the columns that changed
    private String getShortUpdate(Tabuladorpagos before, Tabuladorpagos after) throws SQLException {

        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.tabuladorpagos SET ";
        if (before.getIdtabulador()!= after.getIdtabulador()) {
            temp += "idtabulador = ?, ";
            lista.add(after.getIdtabulador());
        }

        if (before.getAplica() != after.getAplica()) {
            temp += "aplica = ?, ";
            lista.add(after.getAplica());
        }
        if (before.getImporteminimo()!= after.getImporteminimo()) {
            temp += "importeminimo = ?, ";
            lista.add(after.getImporteminimo());
        }
        if (before.getImportemaximo()!= after.getImportemaximo()) {
            temp += "importemaximo = ?, ";
            lista.add(after.getImportemaximo());
        }
        if (before.getNumeropagos()!= after.getNumeropagos()) {
            temp += "numeropagos = ?, ";
            lista.add(after.getNumeropagos());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null stored date that differs, including a new null. The
        // else-if catches a null stored date replaced by a non-null one. When both are null the
        // references are equal and no column is added.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Uses the same null handling as fechamod, applied to the time column.
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod()  != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getTipotabulador() != after.getTipotabulador()) {
            temp += "tipotabulador = ?, ";
            lista.add(after.getTipotabulador());
        }
        
        

        // The SET text is unchanged when no field differed, and then "" is returned. Otherwise the
        // trailing ", " is cut by dropping two characters before the WHERE clause is appended.
        if (!temp.equals("UPDATE personal.tabuladorpagos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtabulador = ? AND tipotabulador = ?";
            // The WHERE values come from after. When called from edit, find matched on those same
            // key values, so the two key comparisons above normally find no change.
            lista.add(after.getIdtabulador());
            lista.add(after.getTipotabulador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }


}
