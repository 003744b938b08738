/*
 * Reads and writes rows of the siat.croquiseje table as Croquiseje objects over plain JDBC. Each
 * method that touches the database opens its own connection with persistencia.connect(server),
 * runs one prepared statement, and closes the result set, statement and connection in a finally
 * block. The shared lastQuery field is reset at the start of most calls and then holds the
 * statement text with values filled in, which is logged when an SQLException occurs. Failures are
 * not thrown; they are reported by returning -1 for writes and counts, or null for lookups and
 * lists. Joined queries build one ModelMap per row by passing the same join iterator from DAO to
 * DAO through getMapFromRS.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Croquiseje;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Generic DAO for Croquiseje rows, where a row is identified by the three columns idcroquisejes,
 * idcroquis and ideje together.
 */
public class CroquisejeDao implements GenericDao<Croquiseje> {

    /**
     * Source of connections; connect(server) is called again for every operation, and no
     * connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name bound under "Server205" in the injector, passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Text of the most recent statement for logging and for getLastQuery; it stays "" if a call
     * fails before the text is built.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.croquiseje";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.croquiseje";
    /**
     * The placeholder order idcroquisejes, idcroquis, ideje must match the bind order used in find
     * and remove.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.croquiseje WHERE idcroquisejes = ? AND idcroquis = ? AND ideje = ? ";
    /**
     * Values are positional, so they follow the table's column order; the first column gets null
     * and the next three receive idcroquis, ideje and numeroeje.
     */
    private static final String INSERT = "INSERT INTO siat.croquiseje VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.croquiseje WHERE idcroquisejes = ? AND idcroquis = ? AND ideje = ? ";
    /**
     * Only numeroeje is changed; the three key columns select the row, and their bind order in
     * edit follows this text.
     */
    private static final String UPDATE = "UPDATE siat.croquiseje SET numeroeje = ? WHERE idcroquisejes = ? AND idcroquis = ? AND ideje = ?";

    @Inject
    public CroquisejeDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns the generated key, or -1 when an SQLException is caught.
     */
    @Override
    public long create(Croquiseje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would not hold the new
            // key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdcroquis());
			pp.setInt(i++,o.getIdeje());
			pp.setInt(i++,o.getNumeroeje());

            // Built before execution so the log shows the statement even when executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count (for example 1) and is replaced only if the
            // driver returns a generated key row.
            long key = (long) ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates numeroeje of the row matched by obj's key columns; returns -1 without running the
     * update when find gets no row or when the update fails.
     */
    @Override
    public int edit(Croquiseje obj) {

        lastQuery = "";
        // find resets lastQuery itself and runs on its own connection, so this lookup is finished
        // before the update opens another.
        Croquiseje original = find(obj);
        if (original != null) {
            Croquiseje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn =  persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // numeroeje binds first because it is the only SET placeholder; the key columns
                // follow in WHERE order.
                pp.setInt(i++,o.getNumeroeje());
				pp.setInt(i++,o.getIdcroquisejes());
			    pp.setInt(i++,o.getIdcroquis());
				pp.setInt(i++,o.getIdeje());
		
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a short form listing only fields
                // that differ from the stored row, or "" when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    /**
     * Deletes by the composite key and returns the number of rows removed: 0 when nothing matched,
     * -1 on SQLException.
     */
    @Override
    public int remove(Croquiseje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdcroquisejes());
			pp.setInt(i++,o.getIdcroquis());
			pp.setInt(i++,o.getIdeje());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the three key fields of o are read; the result is a new object built from the first
     * matching row, or null when no row matches or an error occurs.
     */
    @Override
    public Croquiseje find(Croquiseje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdcroquisejes());
			pp.setInt(i++,o.getIdcroquis());
			pp.setInt(i++,o.getIdeje());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs a join query and returns one ModelMap per row; returns an empty list when jb is null
     * and null on any caught Exception, including a RuntimeException raised during mapping.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            // The SELECT text comes from jb; criteria with no values are appended as they are, and
            // criteria with values get " WHERE " in front.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }

            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so their order must
                    // match the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator from the join list and no current join, so the
                // first Join's alias selects this DAO's columns and later joins are handed on in
                // order.
                mm =  getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same SQL assembly as the join variant but based on FIND_BY_BASE; returns an empty list when
     * no rows match and null on SQLException.
     */
    @Override
    public List<Croquiseje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Croquiseje o = null;
        List<Croquiseje> list = new ArrayList<Croquiseje>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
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
                // getEntityFromRS returns null only when rs is null, so every row that is read is
                // added.
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Croquiseje> findAll() {
        // A null criteria builder makes findBy run the plain SELECT * with no filter.
        return findBy(null);
    }

    /**
     * The first column of the first result row is taken as the count; returns 0 when no row comes
     * back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn =  persistencia.connect(server);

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
            int i = 1;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT as the base, with the same WHERE handling as findBy.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's; returns null on error or an empty
     * result, and does not touch lastQuery.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned as it is.
                Date o = rs.getTimestamp(1);
                return o;
            }

        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;

    }

    /**
     * Maps the row the cursor is already on, reading columns by name; the caller must have called
     * next first.
     */
    @Override
    public Croquiseje getEntityFromRS(ResultSet rs) throws SQLException {

        Croquiseje o = null;
        if (rs != null) {
            o = new Croquiseje();
            o.setIdcroquisejes(rs.getInt("idcroquisejes"));
			o.setIdcroquis(rs.getInt("idcroquis"));
			o.setIdeje(rs.getInt("ideje"));
 			o.setNumeroeje(rs.getInt("numeroeje"));

            return o;
        }
        return null;
    }

    /**
     * Builds one row's ModelMap across a chain of DAOs: this DAO reads its columns qualified by
     * its alias, then hands the same iterator to the next join's DAO. The deepest DAO creates the
     * map, and each level adds its entity on the way back. Example: joins [A: this DAO, B] → B's
     * DAO creates the map and adds B, then this level adds its Croquiseje under "A".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Croquiseje o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When actual is given, the caller has already taken this DAO's Join from the
            // iterator; otherwise the next Join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Croquiseje();

            o.setIdcroquisejes(rs.getInt(alias + ".idcroquisejes"));
            index++;
            o.setIdcroquis(rs.getInt(alias + ".idcroquis"));
            index++;
            o.setIdeje(rs.getInt(alias + ".ideje"));
            index++;
			
            o.setNumeroeje(rs.getInt(alias + ".numeroeje"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, because that class is resolved
                // from the injector to map its part of the row.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Last DAO in the chain: it starts the empty map that the earlier levels fill.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * Renders an UPDATE that lists only the columns whose int values differ, with the after values
     * and after's keys in the WHERE. Example: numeroeje 2 → 5 gives "UPDATE siat.croquiseje SET
     * numeroeje = ? ..." with 5 and the three keys filled in by DBUtils; returns "" when no field
     * differs.
     */
    private String getShortUpdate(Croquiseje before, Croquiseje after) throws SQLException {
       
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp  = "UPDATE siat.croquiseje SET ";
		    
			if(before.getIdcroquisejes()!=after.getIdcroquisejes()){
				temp+= "idcroquisejes = ?, ";
				lista.add(after.getIdcroquisejes());
			}
			if(before.getIdcroquis()!=after.getIdcroquis()){
				temp+= "idcroquis = ?, ";
				lista.add(after.getIdcroquis());
			}
			if(before.getIdeje()!=after.getIdeje()){
				temp+= "ideje = ?, ";
				lista.add(after.getIdeje());
			}						
			if(before.getNumeroeje()!=after.getNumeroeje()){
				temp+= "numeroeje = ?, ";
				lista.add(after.getNumeroeje());
			}
				
			if(!temp.equals("UPDATE siat.croquiseje SET ")){
			// Drops the trailing ", " that follows the last SET item.
			temp=temp.substring(0, temp.length()-2);
			temp+=" WHERE idcroquisejes = ? AND idcroquis = ? AND ideje = ?";
			lista.add(after.getIdcroquisejes());
			lista.add(after.getIdcroquis());
			lista.add(after.getIdeje());
				
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
    }
    
}
