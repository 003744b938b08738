/*
 * Maps rows of the georeferencias.ejetroncal table to Ejetroncal objects through JDBC, covering
 * insert, update, delete, lookup by id, criteria searches, counts and joined searches. Each
 * database method asks Persistencia for a connection to the injected server name and closes the
 * statement, result set and connection in its finally block, so no call keeps a connection open
 * afterwards. Each call except getCurrentDate first clears lastQuery and then sets it to the SQL
 * text it runs, which DBUtils builds from the statement and its bound values. getMapFromRS chains
 * across other DAOs to build a ModelMap for joined queries, and edit uses find and getShortUpdate.
 * Failures are logged and turned into -1 or null rather than thrown.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Ejetroncal;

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
import java.util.logging.Level;

public class EjetroncalDao implements GenericDao< Ejetroncal > {
	
    /**
     * Opens connections by the server name; every database method here goes through it.
     */
    protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the latest call, or an empty string. It is the text that gets logged
	 * when a statement fails.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.ejetroncal";
	
	private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.ejetroncal";
	
	private static final String FIND_BY_ID = "SELECT * FROM georeferencias.ejetroncal WHERE idejetroncal = ? ";		
	
	/**
	 * No column list is given, so values must be bound in the table's own column order, which
	 * create follows.
	 */
	private static final String INSERT = "INSERT INTO georeferencias.ejetroncal VALUES (?,?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM georeferencias.ejetroncal WHERE idejetroncal = ? ";
	
	/**
	 * The id is the last placeholder, so in edit it is bound after the five SET values.
	 */
	private static final String UPDATE = "UPDATE georeferencias.ejetroncal SET nombre = ?, descripcion = ?, idpersonal = ?, fechahoramod = ?, estatus = ? WHERE idejetroncal = ?";
	
    /**
	 * EjetroncalDao Constructor
	 *
	 */	
	@Inject
	public EjetroncalDao(Persistencia persistencia, @Named("Server23") String server) {
		// Nothing connects yet; each method opens its own connection with this server name.
		this.persistencia = persistencia;
		this.server = server;
	} 

	public String getLastQuery() {
		return lastQuery;
	} 
    
    @Override
    public long create(Ejetroncal o) {
		// Cleared first so that a failure before the query text is built leaves an empty string,
		// not the previous call's SQL.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

        try {
                        
            ps = conn.prepareStatement(EjetroncalDao.INSERT);
            PreparedParams pp = new PreparedParams(ps);
			
            int i = 1;
            
            pp.setLong(i++, o.getIdejetroncal());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            // A null date stays null, so the column is bound as SQL NULL instead of throwing.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());

			// Built before execution so the log in the catch block shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(EjetroncalDao.INSERT, pp.getParamLIst());
            
            // executeUpdate gives the number of rows inserted, not a generated key. A caller gets
            // 1 on success and -1 from the catch block on an SQLException.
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
    public int edit(Ejetroncal obj) {
		lastQuery = "";
		// Reads the stored row first, which opens and closes its own connection. If the id has no
		// row, edit returns -1 without running the UPDATE, and the stored copy is later compared
		// with the new values.
		Ejetroncal original = find(obj);
		if (original != null) {
			Ejetroncal o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				
				ps = conn.prepareStatement(EjetroncalDao.UPDATE); 
				PreparedParams pp = new PreparedParams(ps);		
				
				int i = 1;
				
				pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                // Bound last to match the WHERE placeholder at the end of UPDATE.
                pp.setLong(i++, o.getIdejetroncal());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(EjetroncalDao.UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// After a successful update, lastQuery is replaced by a form that lists only the
				// changed columns. It is empty if no value differed from the stored row.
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
		} else {
			return -1;
		}
    }	    
    
    @Override
    public int remove(Ejetroncal o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

        try {                    
            
            ps = conn.prepareStatement(EjetroncalDao.DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            
            // Only the id is used, so the other fields of the argument do not matter.
            pp.setLong(i++, o.getIdejetroncal());

			lastQuery = DBUtils.getQueryFromprepareStatement(EjetroncalDao.DELETE, pp.getParamLIst());
            
            // Returns the number of rows deleted. That is 0 when the id does not exist, and -1
            // only when an SQLException occurs.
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
    public Ejetroncal find(Ejetroncal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {                    
            
            ps = conn.prepareStatement(EjetroncalDao.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
			
            int i = 1;
            
            // Only the id of the argument is used as the key. The result is a fresh object read
            // from the row, not the argument filled in.
            pp.setLong(i++, o.getIdejetroncal());

            lastQuery = DBUtils.getQueryFromprepareStatement(EjetroncalDao.FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			
			if (rs.next()) {
                o = getEntityFromRS(rs);
			} else {
				// Null means no row has this id, which edit relies on. Null is also returned on an
				// SQLException, so callers cannot tell the two apart.
				return null;
			}
			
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
	public List< ModelMap > findBy( CriteriaBuilder cb, JoinBuilder jb ) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned and no
        // connection is opened.
        if ( jb == null ) {
            return new ArrayList();
        }
        lastQuery = "";
		ModelMap mm = null;
		List< ModelMap > list = new ArrayList< ModelMap >();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		
		try {
            // The JoinBuilder's text is the base query. " WHERE " is added only when the criteria
            // carry bound values; otherwise the criteria text is appended as it is.
            if ( cb == null ) {
                ps = conn.prepareStatement( jb.toString() );
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            } else {
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
            }
            
			int i = 1;

            if ( cb != null ) {
                if ( cb.getValuesList() != null ) {
                    for ( Object value : cb.getValuesList() ) {
                        // Placeholders are numbered from 1 in the order of the criteria's values
                        // list.
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

			rs = ps.executeQuery();

            while ( rs.next() ) {
                // Each row starts a new iterator over the join list at index 1, so every row is
                // decoded through the whole chain of joins again.
                mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                if ( mm != null ) {
                    list.add( mm );
                }
            }

			return list;
		} catch ( Exception ex ) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );			
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
	}    
    
    @Override
    public List< Ejetroncal > findBy( CriteriaBuilder cb ) {
		lastQuery = "";
        Ejetroncal o = null;
		List< Ejetroncal > list = new ArrayList< Ejetroncal >();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect( server );
		
		try {
            // Same WHERE rule as the joined findBy, applied to the plain SELECT over the table.
            if ( cb == null ) {
                ps = conn.prepareStatement( EjetroncalDao.FIND_BY_BASE );
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement( EjetroncalDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            } else {
                ps = conn.prepareStatement( EjetroncalDao.FIND_BY_BASE + cb.getPreparedCriteria() );
            }
            
			int i = 1;

            if ( cb != null ) {
                if ( cb.getValuesList() != null ) {
                    for ( Object value : cb.getValuesList() ) {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( EjetroncalDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = EjetroncalDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = EjetroncalDao.FIND_BY_BASE;
            }

			rs = ps.executeQuery();

			while (rs.next()) { 
                // Every row is read by column name, so the column order in the query does not
                // matter.
                o = getEntityFromRS(rs);
                if ( o != null ) {
                    list.add( o );
                }
			}
			
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			
			// Null on an SQLException, while an empty list means the query matched no rows.
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
    }    

    @Override
    public List< Ejetroncal > findAll() {
		// A null criteria runs the base SELECT with no condition.
		return findBy( null );
    }
    
    @Override
    public int getCount( CriteriaBuilder cb, String query ) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect( server );
		
		try {
			
            if ( cb == null ) {
                ps = conn.prepareStatement( query );
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
            } else {
                ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
            }
            
			int i = 1;

            if ( cb != null ) {
                if ( cb.getValuesList() != null ) {
                    for ( Object value : cb.getValuesList() ) {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

			rs = ps.executeQuery();

			// Stays 0 if the query returns no row. It is -1 only on an SQLException.
			if (rs.next()) {
				rows = rs.getInt( 1 );
			}

			return rows;
		} catch ( SQLException ex ) {
			LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			
			return -1;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
    }
    
    @Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, EjetroncalDao.GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}    
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {                    
            
            String getDate = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(getDate);

            rs = ps.executeQuery();
			
			if ( rs.next() ) {
                Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			
			return null;
		} finally {
			DBUtils.close(ps); 
			DBUtils.close(rs); 
			DBUtils.close(conn);  
		}		
    }    
    
    @Override
    public Ejetroncal getEntityFromRS( ResultSet rs ) throws SQLException {
        Ejetroncal o = null;
        // A null ResultSet gives null. Otherwise the cursor must already be on a row, because this
        // method never calls next().
        if ( rs != null ) {
            o = new Ejetroncal();
            o.setIdejetroncal( rs.getLong( "idejetroncal" ) );
            o.setNombre( rs.getString( "nombre" ) );
            o.setDescripcion( rs.getString( "descripcion" ) );
            o.setIdpersonal( rs.getInt( "idpersonal" ) );
            o.setFechahoramod( rs.getTimestamp( "fechahoramod" ) );
            o.setEstatus( rs.getInt( "estatus" ) );
            return o;
        } else {
            return null;
        }
    }
    
    @Override
	@SuppressWarnings("rawtypes")
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator< Join > join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
        Ejetroncal o = null;
		if ( rs != null && join != null ) {
			String alias = null;
			// A DAO called from another DAO receives its Join in actual. The first call in the
			// chain passes null and takes the first Join from the iterator.
			if ( actual != null ) {
				alias = actual.getAlias();
			} else if ( join.hasNext() ) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
            o = new Ejetroncal();
            
			// For a join aliased e, this reads the label "e.idejetroncal". With no alias
			// available, the prefix is the string "null".
			o.setIdejetroncal( rs.getLong( alias + ".idejetroncal" ) );
            // index is only counted up and passed on. Starting at 1, it is 7 after these six
            // columns, and the next DAO receives it.
            index++;

			o.setNombre( rs.getString( alias + ".nombre" ) );
            index++;

			o.setDescripcion( rs.getString( alias + ".descripcion" ) );
            index++;

			o.setIdpersonal( rs.getInt( alias + ".idpersonal" ) );
            index++;

			o.setFechahoramod( rs.getTimestamp( alias + ".fechahoramod" ) );
            index++;

			o.setEstatus( rs.getInt( alias + ".estatus" ) );
            index++;

			// The iterator is shared along the chain, so each DAO consumes the next Join. For
			// joins [e, p], the call for e takes p and calls p's DAO, which finds no further join,
			// creates the map and returns it for e to add to.
			if ( join.hasNext() ) {
				Join j = join.next();

				if ( j.getDao() == null ) {
					throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
				}
				
				// The DAO class is taken from the Join and resolved through the injector, so it
				// must be bound there.
				GenericDao dao = ( GenericDao ) InjectorContainer.getInject().getInstance( j.getDao() );
				mc = dao.getMapFromRS( rs, index, join, j );
			} else {
				// Only the last DAO in the chain creates the map. The HashMap it wraps collects
				// one model per alias.
				mc = new ModelMap( new HashMap() );
			} 
			
			// The model is added after the recursive call returns, so deeper joins are put into
			// the map first.
			mc.addModel( alias, o );
		}
		
		return mc;
	}    

    // Builds an UPDATE statement listing only the columns that changed, for logging.
    private String getShortUpdate( Ejetroncal before, Ejetroncal after ) throws SQLException {
        // Holds the new values in the same order as the "?" placeholders being appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE georeferencias.ejetroncal SET ";
		if ( before.getIdejetroncal() != after.getIdejetroncal() ) {
            temp += "idejetroncal = ?, ";
            lista.add( after.getIdejetroncal() );
		}
		// equals is called on the stored values, so the stored nombre and descripcion must not be
		// null here.
		if ( !before.getNombre().equals( after.getNombre() ) ) {
            temp += "nombre = ?, ";
            lista.add( after.getNombre() );
		}
		if ( !before.getDescripcion().equals( after.getDescripcion() ) ) {
            temp += "descripcion = ?, ";
            lista.add( after.getDescripcion() );
		}
		if ( before.getIdpersonal() != after.getIdpersonal() ) {
            temp += "idpersonal = ?, ";
            lista.add( after.getIdpersonal() );
		}
		// A stored date uses equals, so a change from a date to null is also detected, because
		// equals(null) is false.
		if ( before.getFechahoramod() != null ) {
			if ( !before.getFechahoramod().equals( after.getFechahoramod() ) ) {
                temp += "fechahoramod = ?, ";
                lista.add( after.getFechahoramod() );
			}
		} else {
			// The stored date is null here, so the branch records a change only when the new date
			// is set.
			if ( before.getFechahoramod() != after.getFechahoramod() ) {
				if ( before.getFechahoramod() == null || after.getFechahoramod() == null ) {
                    temp += "fechahoramod = ?, ";
                    lista.add( after.getFechahoramod() );
				}
			}
		}
		if ( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add( after.getEstatus() );
		}

        // If any column changed, the final ", " is cut off and the id is bound last. For example,
        // a change to nombre "B" and estatus 2 gives "UPDATE georeferencias.ejetroncal SET nombre
        // = ?, estatus = ? WHERE idejetroncal = ?" with the values [B, 2, id].
        if ( !temp.equals( "UPDATE georeferencias.ejetroncal SET " ) ) {
            temp = temp.substring( 0, temp.length() - 2 );
            temp += " WHERE idejetroncal = ?";
            lista.add( after.getIdejetroncal() );
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        } else {
            // Nothing changed, so edit leaves lastQuery empty.
            return "";
        }
    }    	
}
