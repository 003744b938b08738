/*
 * Maps rows of the clientes.promocionesconvenio_tyc table to Promocionesconvenio_tyc objects and
 * back over JDBC, keyed by the triple idconvenio, versionconv and idpromocion. Each public
 * operation opens its own connection to the injected server, binds values through PreparedParams
 * and closes statement, result set and connection in a finally block. Every operation except
 * getCurrentDate first clears lastQuery and then records its SQL with the values filled in, so the
 * logger can report it on failure and callers can read it through getLastQuery. SQL errors are
 * logged and turned into -1 or null instead of being thrown. Join queries chain several DAOs
 * through getMapFromRS, each reading its own alias-prefixed columns from the same row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocionesconvenio_tyc;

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
import java.util.Objects;
import java.util.logging.Level;

public class Promocionesconvenio_tycDao implements GenericDao<Promocionesconvenio_tyc> {
        
        /**
         * Source of connections; connect(server) is called once per operation, and that same
         * operation closes the connection before returning.
         */
        protected Persistencia persistencia;
	/**
	 * Name injected under "Server13" and passed to every connect call.
	 */
	protected String server;
	/**
	 * SQL of the most recent operation with its parameter values rendered in; each call on this
	 * instance overwrites it.
	 */
	protected String lastQuery = "";
	
	/**
	 * Base for getCount; criteria from a CriteriaBuilder are appended to it by getCount(cb,
	 * query).
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocionesconvenio_tyc";
	/**
	 * Base for findBy(cb); with no criteria it returns every row of the table.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocionesconvenio_tyc";
		private static final String FIND_BY_ID = "SELECT * FROM clientes.promocionesconvenio_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? ";
		/**
		 * No column list is given, so the 21 placeholders bind by the table's column order; create
		 * sets them in that same order, from idconvenio through observaciones.
		 */
		private static final String INSERT = "INSERT INTO clientes.promocionesconvenio_tyc VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		private static final String DELETE = "DELETE FROM clientes.promocionesconvenio_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? ";
		/**
		 * Eighteen SET placeholders followed by the three key placeholders, 21 in all; edit binds
		 * in exactly this order, and getShortUpdate slices this string at "SET" and at "WHERE".
		 */
		private static final String UPDATE = "UPDATE clientes.promocionesconvenio_tyc SET idcategoria = ?, idempaque = ?, contiene = ?, tipopromocionconv = ?, minimopiezas = ?, maximopiezas = ?, minimopeso = ?, maximopeso = ?, idtipounidad = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, tiporecorrido = ?, esquimico = ?, aplicaempaques = ?, idpromocionreemplazo = ?, observaciones = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ?";
		
        @Inject
        public Promocionesconvenio_tycDao(Persistencia persistencia, @Named("Server13") String server) {
                this.persistencia = persistencia;
                this.server = server;
        }
		
		/**
		 * Returns what the last operation recorded; it stays empty if that operation failed before
		 * its SQL text was built.
		 */
		public String getLastQuery() {
		return lastQuery;
	}

        /**
         * Inserts one row with all 21 fields and returns the affected row count widened to long,
         * or -1 when the driver throws an SQLException.
         */
        @Override
        public long create(Promocionesconvenio_tyc o) {
			lastQuery = "";
			PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				pp.setInt(i++, o.getIdpromocion());
				pp.setInt(i++, o.getIdcategoria());
				pp.setInt(i++, o.getIdempaque());
				pp.setString(i++, o.getContiene());
				pp.setInt(i++, o.getTipopromocionconv());
				pp.setInt(i++, o.getMinimopiezas());
				pp.setInt(i++, o.getMaximopiezas());
				pp.setDouble(i++, o.getMinimopeso());
				pp.setDouble(i++, o.getMaximopeso());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				// A null date or time is bound as SQL NULL; otherwise its millisecond value is
				// rewrapped as java.sql.Date or java.sql.Time.
				pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()): null);
				pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()): null);
				pp.setInt(i++, o.getTiporecorrido());
				pp.setInt(i++, o.getEsquimico());
				pp.setInt(i++, o.getAplicaempaques());
				pp.setInt(i++, o.getIdpromocionreemplazo());
				pp.setString(i++, o.getObservaciones());
			
           // Recorded before execution so that the log written in the catch block shows the
           // statement that failed.
           lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
		   
		return ps.executeUpdate();
			}catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
			}finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
        }

        /**
         * Updates every non-key column of the row matching obj's key. The stored row is loaded
         * first through find, which itself resets lastQuery; if no row exists, -1 is returned and
         * no UPDATE is sent. After a successful update lastQuery holds a short UPDATE naming only
         * the changed columns, or an empty string when nothing differed.
         */
        @Override
        public int edit(Promocionesconvenio_tyc obj) {
			lastQuery = "";
			// Kept so getShortUpdate can compare the stored values with the new ones after the
			// update has run.
			Promocionesconvenio_tyc original = this.find(obj);
            if(original != null) {
			Promocionesconvenio_tyc o = obj;
			PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
            int i = 1;
				pp.setInt(i++, o.getIdcategoria());
				pp.setInt(i++, o.getIdempaque());
				pp.setString(i++, o.getContiene());
				pp.setInt(i++, o.getTipopromocionconv());
				pp.setInt(i++, o.getMinimopiezas());
				pp.setInt(i++, o.getMaximopiezas());
				pp.setDouble(i++, o.getMinimopeso());
				pp.setDouble(i++, o.getMaximopeso());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()): null);
				pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()): null);
				pp.setInt(i++, o.getTiporecorrido());
				pp.setInt(i++, o.getEsquimico());
				pp.setInt(i++, o.getAplicaempaques());
				pp.setInt(i++, o.getIdpromocionreemplazo());
				pp.setString(i++, o.getObservaciones());
				// The key values go last to fill the WHERE placeholders of UPDATE, after the 18
				// SET values.
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				pp.setInt(i++, o.getIdpromocion());
			
			
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // key is the JDBC row count, not a generated key: 1 when the row was updated, 0 if it
            // vanished after find.
            int key = ps.executeUpdate();
            // On success the full statement in lastQuery is replaced by the diff against the
            // stored row; if only estatus went from 1 to 2, lastQuery ends up as an UPDATE that
            // sets just estatus.
            if(key >= 0)
                lastQuery = getShortUpdate(original, o);
                
            return key;
            
            }catch(SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            }
            return -1;
        }

        /**
         * Deletes by the three key values only; returns the rows deleted, 0 when none matched, or
         * -1 on SQLException.
         */
        @Override
        public int remove(Promocionesconvenio_tyc o) {
			lastQuery = "";
			PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				pp.setInt(i++, o.getIdpromocion());
			
           lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
		return ps.executeUpdate();
			}catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
			}finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
        }

        /**
         * Looks up one row using only o's three key getters and returns a new object built from
         * it. Both "no such row" and an SQLException give null, so callers cannot tell the two
         * apart from the result alone.
         */
        @Override
        public Promocionesconvenio_tyc find(Promocionesconvenio_tyc o) {
			lastQuery = "";
			PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				pp.setInt(i++, o.getIdpromocion());
			
           lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
            rs = ps.executeQuery();
            // Only the first row is read; the three-part key is expected to match at most one.
            if (!rs.next())
                    return null;

            o = this.getEntityFromRS(rs);
            return o;
			}catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
			}finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            
        }
		
		/**
		 * Runs the join query built by jb, optionally filtered by cb, and returns one ModelMap per
		 * row holding one object per joined alias. A null jb gives an empty list without touching
		 * the database; any exception, including a join with no DAO class, is logged and gives
		 * null.
		 */
		@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
		   PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // With a non-empty value list, " WHERE " is inserted before the prepared criteria;
                // otherwise the criteria text is appended directly to the join SQL.
                if(cb == null)
					ps = conn.prepareStatement(jb.toString());
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				
                int i = 1;
				if(cb != null) {
                    // Values bind to the placeholders in list order, starting at parameter 1.
                    if(cb.getValuesList() != null) {
                        for(Object value: cb.getValuesList())
                            ps.setObject(i++, value);
                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                }else
                    lastQuery = jb.toString();
                
                
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator and index 1, so the first Join in jb's list is
				// read by this DAO and the later ones by the DAOs their Joins name.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
            }catch(Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }finally{
                
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

        /**
         * Same criteria handling as the join version, but on FIND_BY_BASE and returning entities.
         * A null cb returns every row, no match gives an empty list, and an SQLException gives
         * null.
         */
        @Override
        public List<Promocionesconvenio_tyc> findBy(CriteriaBuilder cb) {
		lastQuery = "";
			Promocionesconvenio_tyc o = null;
            List<Promocionesconvenio_tyc> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if(cb == null)
					ps = conn.prepareStatement(FIND_BY_BASE);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                int i = 1;
				if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for(Object value: cb.getValuesList())
                            ps.setObject(i++, value);
                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    
                }else
                    lastQuery = FIND_BY_BASE;
                
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
                }catch(SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
                }finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
        }

        /**
         * Every row of the table, through findBy with no criteria.
         */
        @Override
        public List<Promocionesconvenio_tyc> findAll() {
            return findBy(null);
        }

        /**
         * Runs query, optionally extended with cb's criteria and values, and returns the integer
         * in the first column of the first row. It returns 0 if no row comes back, and -1 on
         * SQLException, which callers must not read as a count.
         */
        @Override
        public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
			PreparedStatement ps = null;
            ResultSet rs = null;
            int rows = 0;
            Connection conn = persistencia.connect(server);
            try {
                if(cb == null)
					ps = conn.prepareStatement(query);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                int i = 1;
				if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for(Object value: cb.getValuesList())
                            ps.setObject(i++, value);
                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery = query + cb.getPreparedCriteria();
                }else
                    lastQuery = query;
                
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
            }catch(SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

        /**
         * Counts rows of this table that match cb; a null cb counts them all.
         */
        @Override
        public int getCount(CriteriaBuilder cb) {
            return getCount(cb, GET_COUNT);
        }

        /**
         * Counts every row: getCount(null) runs GET_COUNT with nothing appended.
         */
        @Override
        public int getCount() {
            return getCount(null);
        }
        
        /**
         * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database server,
         * not the JVM clock. It returns null when no row comes back or on error, and leaves
         * lastQuery untouched.
         */
        @Override
        public java.util.Date getCurrentDate() {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if (!rs.next())
                    return null;

                // A java.sql.Timestamp is returned as its java.util.Date supertype, keeping its
                // millisecond value.
                java.util.Date o = rs.getTimestamp(1);
                
                return o;
            }catch(SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                return null;
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            
        }
        
	/**
	 * Builds an entity from the row rs is currently on, reading columns by their plain names; the
	 * caller must already have moved rs with next(). A null rs gives null. Following JDBC, SQL
	 * NULL in an int or double column reads as 0.
	 */
	@Override
	public Promocionesconvenio_tyc getEntityFromRS(ResultSet rs) throws SQLException {
		Promocionesconvenio_tyc o = null;
		 if(rs != null) {
			o = new Promocionesconvenio_tyc();
			o.setIdconvenio(rs.getInt("idconvenio"));
			o.setVersionconv(rs.getInt("versionconv"));
			o.setIdpromocion(rs.getInt("idpromocion"));
			o.setIdcategoria(rs.getInt("idcategoria"));
			o.setIdempaque(rs.getInt("idempaque"));
			o.setContiene(rs.getString("contiene"));
			o.setTipopromocionconv(rs.getInt("tipopromocionconv"));
			o.setMinimopiezas(rs.getInt("minimopiezas"));
			o.setMaximopiezas(rs.getInt("maximopiezas"));
			o.setMinimopeso(rs.getDouble("minimopeso"));
			o.setMaximopeso(rs.getDouble("maximopeso"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setTiporecorrido(rs.getInt("tiporecorrido"));
			o.setEsquimico(rs.getInt("esquimico"));
			o.setAplicaempaques(rs.getInt("aplicaempaques"));
			o.setIdpromocionreemplazo(rs.getInt("idpromocionreemplazo"));
			o.setObservaciones(rs.getString("observaciones"));
		}
        return o;
	}

	/**
	 * Reads this DAO's 21 columns from a joined row, each label prefixed by its alias, then passes
	 * the same row, the advanced index and the same iterator to the DAO named by the next Join.
	 * The recursion ends when the iterator is exhausted, and a null rs or join iterator returns
	 * null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Promocionesconvenio_tyc o = null;
		if(rs != null && join != null) {
			String alias = null;
			// A non-null actual is the Join the previous DAO already took from the iterator; only
			// the first call in a chain pulls its own Join.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Promocionesconvenio_tyc();
			o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
					// index counts the columns consumed; the 21 fields move it from 1 to 22 before
					// the next DAO receives it, though here columns are read by label, not by
					// index.
					index++;
					o.setVersionconv(rs.getInt(alias + ".versionconv"));
					index++;
					o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
					index++;
					o.setIdcategoria(rs.getInt(alias + ".idcategoria"));
					index++;
					o.setIdempaque(rs.getInt(alias + ".idempaque"));
					index++;
					o.setContiene(rs.getString(alias + ".contiene"));
					index++;
					o.setTipopromocionconv(rs.getInt(alias + ".tipopromocionconv"));
					index++;
					o.setMinimopiezas(rs.getInt(alias + ".minimopiezas"));
					index++;
					o.setMaximopiezas(rs.getInt(alias + ".maximopiezas"));
					index++;
					o.setMinimopeso(rs.getDouble(alias + ".minimopeso"));
					index++;
					o.setMaximopeso(rs.getDouble(alias + ".maximopeso"));
					index++;
					o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
					index++;
					o.setEstatus(rs.getInt(alias + ".estatus"));
					index++;
					o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
					index++;
					o.setFechamod(rs.getDate(alias + ".fechamod"));
					index++;
					o.setHoramod(rs.getTime(alias + ".horamod"));
					index++;
					o.setTiporecorrido(rs.getInt(alias + ".tiporecorrido"));
					index++;
					o.setEsquimico(rs.getInt(alias + ".esquimico"));
					index++;
					o.setAplicaempaques(rs.getInt(alias + ".aplicaempaques"));
					index++;
					o.setIdpromocionreemplazo(rs.getInt(alias + ".idpromocionreemplazo"));
					index++;
					o.setObservaciones(rs.getString(alias + ".observaciones"));
					index++;
			
			
			// The iterator is shared with the recursive calls, so each DAO in the chain consumes
			// exactly one Join.
			if(join.hasNext()) {
				Join j = join.next();
				
				// Every Join after the first must name a DAO class, or the whole findBy call fails
				// and returns null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				// The DAO instance comes from the injector by the class stored on the Join; the
				// raw GenericDao type lets a join span any entity type.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds a loggable UPDATE containing only the columns that changed
	private String getShortUpdate(Promocionesconvenio_tyc before, Promocionesconvenio_tyc after) throws SQLException {
		// Holds the new values in the same order as the placeholders added to temp.
		ArrayList<Object> lista = new ArrayList<>();
		// This prefix is "UPDATE clientes.promocionesconvenio_tyc SET " (cut just after "SET",
		// then one space); if temp still equals it at the end, nothing changed.
		String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ";
		
		// Primitive fields are compared with != on their values, doubles included, so 1.0 against
		// 1.0 counts as unchanged.
		if(before.getIdconvenio() != after.getIdconvenio())
		{
		    temp +=  "idconvenio = ?, ";
                    lista.add(after.getIdconvenio());
		}
		
		if(before.getVersionconv() != after.getVersionconv())
		{
		    temp +=  "versionconv = ?, ";
                    lista.add(after.getVersionconv());
		}
		
		if(before.getIdpromocion() != after.getIdpromocion())
		{
		    temp +=  "idpromocion = ?, ";
                    lista.add(after.getIdpromocion());
		}
		
		if(before.getIdcategoria() != after.getIdcategoria())
		{
		    temp +=  "idcategoria = ?, ";
                    lista.add(after.getIdcategoria());
		}
		
		if(before.getIdempaque() != after.getIdempaque())
		{
		    temp +=  "idempaque = ?, ";
                    lista.add(after.getIdempaque());
		}
		
		// Objects.equals treats two nulls as equal and avoids a NullPointerException when only one
		// side is null.
		if(!Objects.equals(before.getContiene(), after.getContiene()))
		{
		    temp +=  "contiene = ?, ";
                    lista.add(after.getContiene());
		}
		
		if(before.getTipopromocionconv() != after.getTipopromocionconv())
		{
		    temp +=  "tipopromocionconv = ?, ";
                    lista.add(after.getTipopromocionconv());
		}
		
		if(before.getMinimopiezas() != after.getMinimopiezas())
		{
		    temp +=  "minimopiezas = ?, ";
                    lista.add(after.getMinimopiezas());
		}
		
		if(before.getMaximopiezas() != after.getMaximopiezas())
		{
		    temp +=  "maximopiezas = ?, ";
                    lista.add(after.getMaximopiezas());
		}
		
		if(before.getMinimopeso() != after.getMinimopeso())
		{
		    temp +=  "minimopeso = ?, ";
                    lista.add(after.getMinimopeso());
		}
		
		if(before.getMaximopeso() != after.getMaximopeso())
		{
		    temp +=  "maximopeso = ?, ";
                    lista.add(after.getMaximopeso());
		}
		
		if(before.getIdtipounidad() != after.getIdtipounidad())
		{
		    temp +=  "idtipounidad = ?, ";
                    lista.add(after.getIdtipounidad());
		}
		
		if(before.getEstatus() != after.getEstatus())
		{
		    temp +=  "estatus = ?, ";
                    lista.add(after.getEstatus());
		}
		
		if(before.getIdpersonal() != after.getIdpersonal())
		{
		    temp +=  "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
		}
		
		// The first branch covers a non-null old date that differs, including a new value of null;
		// the second covers a null old date with a non-null new one. When both are null, neither
		// branch fires.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
		    temp +=  "fechamod = ?, ";
                    lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
                {
                    temp +=  "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }

		// Same two-branch null handling as fechamod, applied to the time of modification.
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
		    temp +=  "horamod = ?, ";
                    lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
                {
                    temp +=  "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
		
		if(before.getTiporecorrido() != after.getTiporecorrido())
		{
		    temp +=  "tiporecorrido = ?, ";
                    lista.add(after.getTiporecorrido());
		}
		
		if(before.getEsquimico() != after.getEsquimico())
		{
		    temp +=  "esquimico = ?, ";
                    lista.add(after.getEsquimico());
		}
		
		if(before.getAplicaempaques() != after.getAplicaempaques())
		{
		    temp +=  "aplicaempaques = ?, ";
                    lista.add(after.getAplicaempaques());
		}
		
		if(before.getIdpromocionreemplazo() != after.getIdpromocionreemplazo())
		{
		    temp +=  "idpromocionreemplazo = ?, ";
                    lista.add(after.getIdpromocionreemplazo());
		}
		
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones()))
		{
		    temp +=  "observaciones = ?, ";
                    lista.add(after.getObservaciones());
		}
		
		// Example: if only estatus changed from 1 to 2, temp is the prefix plus "estatus = ?, ",
		// the trailing ", " is cut off and the WHERE clause is added, with lista holding 2
		// followed by the three key values.
		if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")) {
		    temp = temp.substring(0, temp.length() - 2);
		    temp += " " + UPDATE.substring(UPDATE.indexOf("WHERE"));
		    
		    // The key values are appended last so they fill the three WHERE placeholders in order.
		    lista.add(after.getIdconvenio());
	lista.add(after.getVersionconv());
	lista.add(after.getIdpromocion());
    		return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
			
		// No column differed, so an empty string is returned, which edit then stores in lastQuery.
		return "";
	}
}
