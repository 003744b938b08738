/*
 * Maps rows of the camiones.precio_dieseltc table to Precio_dieseltc objects and back through
 * plain JDBC, as the GenericDao for that entity. Each public operation opens its own connection
 * from Persistencia for the injected server name and binds parameters through PreparedParams or
 * setObject. It then closes statement, result set and connection in a finally block. Before
 * executing, most operations store their SQL with values filled in as lastQuery, so failures can
 * be logged and callers can read it back; edit swaps it for a shorter UPDATE naming only changed
 * columns. Plain reads convert rows with getEntityFromRS, join reads chain getMapFromRS across the
 * DAOs of a JoinBuilder, and SQL errors become -1 or null rather than exceptions.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Precio_dieseltc;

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

public class Precio_dieseltcDao implements GenericDao<Precio_dieseltc>{


    /**
     * Source of connections; each operation calls connect(server) once and closes the connection
     * itself before returning, so no connection outlives a method call.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to connect; injected from the binding named Server13.
     */
    protected String server;
    /**
     * Parameter-filled SQL of the most recent operation on this instance, reset to empty at the
     * start of most operations, so a caller must read it right after the call it cares about;
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE; create reads it twice, once to pick the statement and
     * once to build lastQuery, and the constructor starts it as false.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT="SELECT COUNT(*) FROM camiones.precio_dieseltc";
    private static final String FIND_BY_BASE="SELECT * FROM camiones.precio_dieseltc";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.precio_dieseltc"
    		+ " WHERE idPrecio_Diesel_TarifaCompletos = ? ";
    /**
     * No column list, so the ten placeholders bind by position in the table's column order; create
     * must set values in exactly that order, id first.
     */
    private static final String INSERT = "INSERT INTO camiones.precio_dieseltc"
    		+ " VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.precio_dieseltc"
    		+ " VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.precio_dieseltc"
    		+ " WHERE idPrecio_Diesel_TarifaCompletos = ? ";
    /**
     * The id is the last placeholder because it sits in the WHERE clause; edit binds the nine data
     * columns first and the id tenth, and getShortUpdate reuses the text up to SET as its prefix.
     */
    private static final String UPDATE = "UPDATE camiones.precio_dieseltc"
    		+ " SET precio_actual = ?, fecha = ?, hora = ?, idpersonal = ?, rendimientoTorton = ?, rendimientoTrailer = ?, porcentajeAdministracion = ?, porcentajeBonoOperador = ?, dieselCDP = ?"
    		+ " WHERE idPrecio_Diesel_TarifaCompletos = ?";

    /**
     * Built by Guice; the server name comes from the binding named Server13.
     */
    @Inject
    public Precio_dieseltcDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Precio_dieseltc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			// Bind order mirrors the table's column order; adding a column means adding a
			// placeholder to both INSERT strings and a bind here in the matching position.
			pp.setInt(i++, o.getIdPrecio_Diesel_TarifaCompletos()); //idPrecio_Diesel_TarifaCompletos
																	//precio_actual
			pp.setDouble(i++, o.getPrecio_actual());
			// Null dates and times pass through as SQL NULL; otherwise the java.util value's
			// milliseconds are copied into a new java.sql.Date or java.sql.Time.
			pp.setDate(i++, (o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null)); //fecha
			pp.setTime(i++, (o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null)); //hora
																	//idpersonal
			pp.setInt(i++, o.getIdpersonal());
																	//rendimientoTorton
			pp.setDouble(i++, o.getRendimientoTorton());
																	//rendimientoTrailer
			pp.setDouble(i++, o.getRendimientoTrailer());
																	//porcentajeAdministracion
			pp.setDouble(i++, o.getPorcentajeAdministracion());
																	//porcentajeBonoOperador
			pp.setDouble(i++, o.getPorcentajeBonoOperador());
																	//dieselCDP
			pp.setDouble(i++, o.getDieselCDP());
            // lastQuery is filled before execution so that, if executeUpdate throws, the logged
            // text is the statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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

    @Override
    public int edit(Precio_dieseltc obj) {
        lastQuery = "";
        // The stored row is kept as the before-image that getShortUpdate compares against.
        Precio_dieseltc original = this.find(obj);
        if (original != null) {
            Precio_dieseltc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
				// i starts at 1 and increments after each bind, so the id lands in position ten,
				// the WHERE placeholder.
				int i = 1;
				//precio_actual
				pp.setDouble(i++, o.getPrecio_actual());
				pp.setDate(i++, (o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null)); //fecha
				pp.setTime(i++, (o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null)); //hora
																		//idpersonal
				pp.setInt(i++, o.getIdpersonal());
																		//rendimientoTorton
				pp.setDouble(i++, o.getRendimientoTorton());
																		//rendimientoTrailer
				pp.setDouble(i++, o.getRendimientoTrailer());
																		//porcentajeAdministracion
				pp.setDouble(i++, o.getPorcentajeAdministracion());
																		//porcentajeBonoOperador
				pp.setDouble(i++, o.getPorcentajeBonoOperador());
																		//dieselCDP
				pp.setDouble(i++, o.getDieselCDP());
																		//idPrecio_Diesel_TarifaCompletos
				pp.setInt(i++, o.getIdPrecio_Diesel_TarifaCompletos());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery becomes an UPDATE naming only changed columns, or an empty
                // string when the new values equal the stored ones; the full statement text
                // remains only when execution throws.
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

    @Override
    public int remove(Precio_dieseltc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                                                                    //idPrecio_Diesel_TarifaCompletos
			pp.setInt(i++, o.getIdPrecio_Diesel_TarifaCompletos());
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

    @Override
    public Precio_dieseltc find(Precio_dieseltc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                                                                    //idPrecio_Diesel_TarifaCompletos
			pp.setInt(i++, o.getIdPrecio_Diesel_TarifaCompletos());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is mapped.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria become a WHERE clause; without them the criteria
                // text is appended directly after the base SQL with nothing in between.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from position 1, so their order must match the ?
                    // marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and starts at index 1 with no
                // current join, so this DAO reads its own columns under the alias of the first
                // join.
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

    @Override
    public List<Precio_dieseltc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Precio_dieseltc o = null;
        List<Precio_dieseltc> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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

    @Override
    public List<Precio_dieseltc> findAll() {
        return findBy(null);
    }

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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Precio_dieseltc getEntityFromRS(ResultSet rs) throws SQLException {
        Precio_dieseltc o = null;
        if (rs != null) {
            o = new Precio_dieseltc();
													//idPrecio_Diesel_TarifaCompletos
			o.setIdPrecio_Diesel_TarifaCompletos(rs.getInt("idPrecio_Diesel_TarifaCompletos"));
													//precio_actual
			o.setPrecio_actual(rs.getDouble("precio_actual"));
													//fecha
			o.setFecha( rs.getDate("fecha") ); //fecha
													//hora
			o.setHora( rs.getTime("hora") ); //hora
													//idpersonal
			o.setIdpersonal(rs.getInt("idpersonal"));
													//rendimientoTorton
			o.setRendimientoTorton(rs.getDouble("rendimientoTorton"));
													//rendimientoTrailer
			o.setRendimientoTrailer(rs.getDouble("rendimientoTrailer"));
													//porcentajeAdministracion
			o.setPorcentajeAdministracion(rs.getDouble("porcentajeAdministracion"));
													//porcentajeBonoOperador
			o.setPorcentajeBonoOperador(rs.getDouble("porcentajeBonoOperador"));
													//dieselCDP
			o.setDieselCDP(rs.getDouble("dieselCDP"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Precio_dieseltc o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller that already took this link's Join from the iterator passes it as actual;
            // only the first call in the chain, with actual null, takes its own Join from the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Precio_dieseltc();
															//idPrecio_Diesel_TarifaCompletos
			o.setIdPrecio_Diesel_TarifaCompletos(rs.getInt(alias+".idPrecio_Diesel_TarifaCompletos"));
			// index counts columns consumed by the chain; reads here use labels, but the running
			// total is passed on. Example: starting at 1, ten columns leave index at 11 for the
			// next DAO.
			index++;
															//precio_actual
			o.setPrecio_actual(rs.getDouble(alias+".precio_actual"));
			index++;
															//fecha
			o.setFecha( rs.getDate(alias+".fecha") ); //fecha
			index++;
															//hora
			o.setHora( rs.getTime(alias+".hora") ); //hora
			index++;
															//idpersonal
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
															//rendimientoTorton
			o.setRendimientoTorton(rs.getDouble(alias+".rendimientoTorton"));
			index++;
															//rendimientoTrailer
			o.setRendimientoTrailer(rs.getDouble(alias+".rendimientoTrailer"));
			index++;
															//porcentajeAdministracion
			o.setPorcentajeAdministracion(rs.getDouble(alias+".porcentajeAdministracion"));
			index++;
															//porcentajeBonoOperador
			o.setPorcentajeBonoOperador(rs.getDouble(alias+".porcentajeBonoOperador"));
			index++;
															//dieselCDP
			o.setDieselCDP(rs.getDouble(alias+".dieselCDP"));
			index++;
            // The next Join is consumed here and passed on as actual, so the next DAO uses it for
            // its alias instead of taking another.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector by class, with its own injected
                // fields, yet reads from this same result set.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // Last link: no joins remain, so the chain's map starts here, empty, and each
                // level then adds its entity.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only columns whose values differ between before and after,
     * with values filled in by DBUtils; the text is stored, never executed. Returns an empty
     * string when nothing changed.
     */
    private String getShortUpdate(Precio_dieseltc before, Precio_dieseltc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();

        // Prefix through SET, i.e. UPDATE camiones.precio_dieseltc SET; the same expression at the
        // end detects whether any column was added.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3);
		// When called from edit, before was looked up by after's id, so this branch does not fire
		// there.
		if(before.getIdPrecio_Diesel_TarifaCompletos() != after.getIdPrecio_Diesel_TarifaCompletos()){
			temp += " idPrecio_Diesel_TarifaCompletos = ?,";
			lista.add(after.getIdPrecio_Diesel_TarifaCompletos());
		}
		// Numbers use exact != comparison, so any difference at all lists the column.
		if(before.getPrecio_actual() != after.getPrecio_actual()){
			temp += " precio_actual = ?,";
			lista.add(after.getPrecio_actual());
		}
		// A non-null before is compared with equals; otherwise the second branch catches exactly
		// one side being null. Example: before null and after set differ with one null, so fecha
		// is listed; both null lists nothing.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += " fecha = ?,";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
			temp += " fecha = ?,";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += " hora = ?,";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora()==null || after.getHora()==null)){
			temp += " hora = ?,";
			lista.add(after.getHora());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += " idpersonal = ?,";
			lista.add(after.getIdpersonal());
		}
		if(before.getRendimientoTorton() != after.getRendimientoTorton()){
			temp += " rendimientoTorton = ?,";
			lista.add(after.getRendimientoTorton());
		}
		if(before.getRendimientoTrailer() != after.getRendimientoTrailer()){
			temp += " rendimientoTrailer = ?,";
			lista.add(after.getRendimientoTrailer());
		}
		if(before.getPorcentajeAdministracion() != after.getPorcentajeAdministracion()){
			temp += " porcentajeAdministracion = ?,";
			lista.add(after.getPorcentajeAdministracion());
		}
		if(before.getPorcentajeBonoOperador() != after.getPorcentajeBonoOperador()){
			temp += " porcentajeBonoOperador = ?,";
			lista.add(after.getPorcentajeBonoOperador());
		}
		if(before.getDieselCDP() != after.getDieselCDP()){
			temp += " dieselCDP = ?,";
			lista.add(after.getDieselCDP());
		}
        // Example: only precio_actual changed from 20.5 to 21.0 on id 7 gives UPDATE
        // camiones.precio_dieseltc SET precio_actual = ? WHERE idPrecio_Diesel_TarifaCompletos = ?
        // with values [21.0, 7]; the trailing comma is cut first.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3))) {
            temp = temp.substring(0, temp.length() - 1);
            temp = temp + " WHERE idPrecio_Diesel_TarifaCompletos = ?";
            lista.add(after.getIdPrecio_Diesel_TarifaCompletos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
