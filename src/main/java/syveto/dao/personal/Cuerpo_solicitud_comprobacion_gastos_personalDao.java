/*
 * Provides JDBC persistence for rows of personal.cuerpo_solicitud_comprobacion_gastos_personal,
 * identified by the integer idimporte_solicitud, and builds model objects or multi-model join maps
 * from query results. Each public method opens its own connection from persistencia for the
 * injected server name and closes the statement, result set and connection in its finally block,
 * so no transaction spans two calls. Most methods first reset lastQuery and then store a rendered
 * copy of the SQL they ran, which the error log uses and callers can read afterwards. edit reads
 * the stored row through find before updating and then replaces lastQuery with a statement listing
 * only the columns that changed. Join queries pass control along a chain of DAOs through
 * getMapFromRS, each adding its own model to a shared ModelMap.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cuerpo_solicitud_comprobacion_gastos_personal;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Cuerpo_solicitud_comprobacion_gastos_personalDao implements GenericDao<Cuerpo_solicitud_comprobacion_gastos_personal> {

    /**
     * Supplies a new connection for the server name on every call; the DAO keeps no connection
     * open between calls.
     */
    protected Persistencia persistencia;

    /**
     * Server name passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;

    /**
     * Rendered text of the last statement this instance ran. It is overwritten on each call and
     * shared by every caller of the instance, so read it right after the call it belongs to, on
     * the same thread.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerpo_solicitud_comprobacion_gastos_personal";
    
    /**
     * Base SELECT that findBy(CriteriaBuilder) extends with the criteria text; getEntityFromRS
     * reads its rows by plain column name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerpo_solicitud_comprobacion_gastos_personal";
    
    private static final String FIND_BY_ID = "SELECT * FROM personal.cuerpo_solicitud_comprobacion_gastos_personal WHERE "
    		+ "idimporte_solicitud = ? ";
    
    /**
     * Positional VALUES with no column list, so the nine values bind in the table's own column
     * order; create must set them in exactly that order.
     */
    private static final String INSERT = "INSERT INTO personal.cuerpo_solicitud_comprobacion_gastos_personal "
    		+ "VALUES (?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM personal.cuerpo_solicitud_comprobacion_gastos_personal "
    		+ "WHERE idimporte_solicitud = ? ";
	
	/**
	 * The eight SET values come first and the key is the ninth and last placeholder, which is why
	 * edit binds getIdimporte_solicitud last.
	 */
	private static final String UPDATE = "UPDATE personal.cuerpo_solicitud_comprobacion_gastos_personal SET "
	    	+ "idsolicitud_comprobacion = ?, idtipo_gasto_siniestro_unidad = ?, label_concepto_abierto = ?, "
	    	+ "coordenada_tipo_gasto = ?, importe_gasto = ?, idpersonalmod = ?, fechahoramod = ?, estatus = ? "
	    	+ "WHERE idimporte_solicitud = ?";

    /**
     * Built by Guice, which supplies the Persistencia instance and the server name.
     */
    @Inject
    public Cuerpo_solicitud_comprobacion_gastos_personalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field, including the caller-supplied idimporte_solicitud (getMax can propose
     * the next one). Returns the row count from executeUpdate as a long, normally 1, or -1 when an
     * SQLException occurs, after logging it with lastQuery.
     */
    @Override
    public long create(Cuerpo_solicitud_comprobacion_gastos_personal o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdimporte_solicitud());
            pp.setInt(i++, o.getIdsolicitud_comprobacion());
            pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
            pp.setString(i++, o.getLabel_concepto_abierto());
            pp.setString(i++, o.getCoordenada_tipo_gasto());
            pp.setDouble(i++, o.getImporte_gasto());
            pp.setInt(i++, o.getIdpersonalmod());
            // A null fechahoramod is bound as SQL NULL; otherwise the Date's milliseconds become a
            // Timestamp.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of affected rows, not a generated key.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates all non-key columns of the row whose idimporte_solicitud matches obj. Returns -1
     * without touching the database when find yields no row (or fails), -1 on SQLException, and
     * otherwise the affected-row count.
     */
    @Override
    public int edit(Cuerpo_solicitud_comprobacion_gastos_personal obj) {
    	lastQuery = "";
        // The stored row is read on a separate connection before the update, both to reject
        // unknown keys and to diff against for lastQuery.
        Cuerpo_solicitud_comprobacion_gastos_personal original = find(obj);

        if (original != null) {
            Cuerpo_solicitud_comprobacion_gastos_personal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
		  
				pp.setInt(i++, o.getIdsolicitud_comprobacion());
				pp.setInt(i++, o.getIdtipo_gasto_siniestro_unidad());
				pp.setString(i++, o.getLabel_concepto_abierto());
				pp.setString(i++, o.getCoordenada_tipo_gasto());
				pp.setDouble(i++, o.getImporte_gasto());
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setTimestamp(i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdimporte_solicitud());
		
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // After a successful update lastQuery holds only the changed columns; if nothing
                // changed, getShortUpdate returns an empty string and lastQuery becomes empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    /**
     * Deletes by idimporte_solicitud alone, ignoring the other fields of o. Returns the
     * affected-row count, 0 when no row has that key, or -1 on SQLException.
     */
    @Override
    public int remove(Cuerpo_solicitud_comprobacion_gastos_personal o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdimporte_solicitud());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by o's idimporte_solicitud. Returns a new entity built from that row, null
     * when no row matches, and null after logging on SQLException.
     */
    @Override
    public Cuerpo_solicitud_comprobacion_gastos_personal find(Cuerpo_solicitud_comprobacion_gastos_personal o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdimporte_solicitud());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned, so the caller's object is left unchanged and the
            // returned object is a fresh instance.
            o = getEntityFromRS(rs);

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    /**
     * Runs the join SQL produced by jb, plus optional criteria, and returns one ModelMap per
     * result row, keyed by join alias. Returns an empty list when jb is null and null when any
     * exception occurs.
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

            // With criteria values present the criteria text is joined with " WHERE "; when the
            // value list is null or empty the criteria text is appended as it stands, so it must
            // carry its own leading space or clause keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are bound in value-list order starting at 1, so the criteria
                    // text and its value list must line up.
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

                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so the first join's alias names this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                
                if (mm != null) {
                    list.add(mm);
                }

            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same SQL-building rules as the join variant but against FIND_BY_BASE, mapping each row
     * through getEntityFromRS. Returns null on SQLException, never a partial list.
     */
    @Override
    public List<Cuerpo_solicitud_comprobacion_gastos_personal> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Cuerpo_solicitud_comprobacion_gastos_personal o = null;
        List<Cuerpo_solicitud_comprobacion_gastos_personal> list = new ArrayList<>();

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null CriteriaBuilder runs FIND_BY_BASE with no filter, returning every row.
     */
    @Override
    public List<Cuerpo_solicitud_comprobacion_gastos_personal> findAll() {
        return findBy(null);
    }

    /**
     * Counts with the given query plus optional criteria, built the same way as findBy. Returns
     * the first column of the first row, 0 when the query yields no row, or -1 on SQLException.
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table matching cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database server rather
     * than the JVM clock. Returns null when no row comes back or an SQLException occurs; lastQuery
     * is left untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by plain column names, so it fits queries that select this table's
     * columns unprefixed. Following JDBC, SQL NULL in an int or double column becomes 0 or 0.0.
     * Returns null only when rs is null.
     */
    @Override
    public Cuerpo_solicitud_comprobacion_gastos_personal getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpo_solicitud_comprobacion_gastos_personal o = null;
        if (rs != null) {
            o = new Cuerpo_solicitud_comprobacion_gastos_personal();
            o.setIdimporte_solicitud(rs.getInt("idimporte_solicitud"));
            o.setIdsolicitud_comprobacion(rs.getInt("idsolicitud_comprobacion"));
            o.setIdtipo_gasto_siniestro_unidad(rs.getInt("idtipo_gasto_siniestro_unidad"));
            o.setLabel_concepto_abierto(rs.getString("label_concepto_abierto"));
            o.setCoordenada_tipo_gasto(rs.getString("coordenada_tipo_gasto"));
            o.setImporte_gasto(rs.getDouble("importe_gasto"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns from a joined row, then hands the same row and iterator to the
     * next join's DAO. The recursion ends with an empty ModelMap when the iterator is exhausted,
     * and each level adds its model as the calls unwind, so the last join's model is added first.
     * Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Cuerpo_solicitud_comprobacion_gastos_personal o = null;

        if (rs != null && join != null) {

            String alias = null;
            // A caller in the chain passes its Join as actual; at the head of the chain actual is
            // null and the alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Cuerpo_solicitud_comprobacion_gastos_personal();

			// Columns are read by alias-qualified label, for example alias t gives
			// "t.idimporte_solicitud", so the join SQL must expose them under those labels.
			o.setIdimporte_solicitud(rs.getInt(alias + ".idimporte_solicitud"));
					 // index is not used to read here; it advances once per column read, nine in
					 // all, so a call starting at 1 hands 10 to the next DAO.
					 index++;
			o.setIdsolicitud_comprobacion(rs.getInt(alias + ".idsolicitud_comprobacion"));
					 index++;
			o.setIdtipo_gasto_siniestro_unidad(rs.getInt(alias + ".idtipo_gasto_siniestro_unidad"));
					 index++;
			o.setLabel_concepto_abierto(rs.getString(alias + ".label_concepto_abierto"));
					 index++;
			o.setCoordenada_tipo_gasto(rs.getString(alias + ".coordenada_tipo_gasto"));
					 index++;
			o.setImporte_gasto(rs.getDouble(alias + ".importe_gasto"));
					 index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
					 index++;
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
					 index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
					 index++;

            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE listing only the fields that differ between before and after, for
     * logging. For example, if only importe_gasto changes from 100.0 to 150.0, the text becomes
     * "... SET importe_gasto = ? WHERE idimporte_solicitud = ?" with values [150.0, id] rendered
     * in place. Returns an empty string when no field differs.
     */
    private String getShortUpdate(Cuerpo_solicitud_comprobacion_gastos_personal before, Cuerpo_solicitud_comprobacion_gastos_personal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.cuerpo_solicitud_comprobacion_gastos_personal SET ";

		if (before.getIdimporte_solicitud() != after.getIdimporte_solicitud()) {
			temp += "idimporte_solicitud = ?, ";
			lista.add(after.getIdimporte_solicitud());
		}
		if (before.getIdsolicitud_comprobacion() != after.getIdsolicitud_comprobacion()) {
			temp += "idsolicitud_comprobacion = ?, ";
			lista.add(after.getIdsolicitud_comprobacion());
		}
		if (before.getIdtipo_gasto_siniestro_unidad() != after.getIdtipo_gasto_siniestro_unidad()) {
			temp += "idtipo_gasto_siniestro_unidad = ?, ";
			lista.add(after.getIdtipo_gasto_siniestro_unidad());
		}
		if (!Objects.equals(before.getLabel_concepto_abierto(), after.getLabel_concepto_abierto())) {
			temp += "label_concepto_abierto = ?, ";
			lista.add(after.getLabel_concepto_abierto());
		}
		if (!Objects.equals(before.getCoordenada_tipo_gasto(), after.getCoordenada_tipo_gasto())) {
			temp += "coordenada_tipo_gasto = ?, ";
			lista.add(after.getCoordenada_tipo_gasto());
		}
		// The double amount is compared exactly, so any difference in value counts as a change.
		if (before.getImporte_gasto() != after.getImporte_gasto()) {
			temp += "importe_gasto = ?, ";
			lista.add(after.getImporte_gasto());
		}
		if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		// Covers a non-null before that differs from after, including an after of null. The else
		// branch catches before null with after non-null; when both are null the references match
		// and nothing is added.
		if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		} else if (before.getFechahoramod() != after.getFechahoramod()) {
			if (before.getFechahoramod() == null || after.getFechahoramod() == null) {
				temp += "fechahoramod = ?, ";
				lista.add(after.getFechahoramod());
			}
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}


        // Matching the untouched prefix means no field was added, so the empty string is returned.
        if (!temp.equals("UPDATE personal.cuerpo_solicitud_comprobacion_gastos_personal SET ")) {
            // Drops the trailing ", " left by the last SET entry before the key condition is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idimporte_solicitud = ?";
            lista.add(after.getIdimporte_solicitud());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
    
    /**
     * Proposes the next idimporte_solicitud as the current maximum plus one: a maximum of 41 gives
     * 42, and an empty table gives 0 + 1 = 1. Returns 0 on any exception, which callers can tell
     * apart from a real result because a successful read yields at least 1.
     */
    public int getMax(){
        
        int idcoordinador_gestoria = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

         try {
            // The IF expression turns the NULL that MAX returns for an empty table into 0 and
            // labels the result idregistro.
            ps = conn.prepareStatement("select if(max(idimporte_solicitud) is null, 0, max(idimporte_solicitud)) idregistro from personal.cuerpo_solicitud_comprobacion_gastos_personal");
            rs = ps.executeQuery();
            while (rs.next()) {
                idcoordinador_gestoria = rs.getInt("idregistro")+1;
            }
        } catch (Exception e) {
            idcoordinador_gestoria = 0;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return idcoordinador_gestoria;
    }
    
    
    /**
     * Sums importe_gasto over all rows of one solicitud_comprobacion, excluding rows whose
     * coordenada_tipo_gasto is '_anticipo'. Returns 0 when no rows match, because SUM yields NULL
     * and getDouble reads NULL as 0.0.
     */
    public double getGastoTotalSolicitud(int idsolicitud_comprobacion) {
        double total = 0d;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Under SQL comparison rules, rows with a NULL coordenada_tipo_gasto also fail the !=
            // test and are left out of the sum.
            ps = conn.prepareStatement("SELECT SUM(scom.importe_gasto) AS total FROM personal.cuerpo_solicitud_comprobacion_gastos_personal scom"
                    + " WHERE scom.idsolicitud_comprobacion = ? AND scom.coordenada_tipo_gasto != '_anticipo'");
            ps.setInt(1, idsolicitud_comprobacion);
            rs = ps.executeQuery();
            if (rs.next()) {
                total = rs.getDouble("total");
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return total;
    }
}
